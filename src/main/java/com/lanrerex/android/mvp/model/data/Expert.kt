/*
 * Holds one expert's record as nullable properties that all default to null, so an instance can be
 * built from any subset of them; only focus can change after construction.
 */
package com.lanrerex.android.mvp.model.data

data class Expert(
    val birthday: String? = null,
    val tuijian: String? = null,
    var focus: Int? = null,
    val units: String? = null,
    val workBrief: String? = null,
    val expResume: String? = null,
    val award: String? = null,
    val tele1: String? = null,
    val zhicheng: String? = null,
    val scholarship: String? = null,
    val authorImage: String? = null,
    val tele2: String? = null,
    val expType: String? = null,
    val id: Int? = null,
    val studyBrief: String? = null,
    val fax: String? = null,
    val email: String? = null,
    val xms: String? = null,
    val zip: String? = null,
    val address: String? = null,
    val sex: Boolean? = null,
    val mzu: String? = null,
    val zhiwu: String? = null,
    val field1: String? = null,
    val submitTime: String? = null,
    val name: String? = null,
    val field3: String? = null,
    val chengguo: String? = null,
    val field2: String? = null,
    val field4: String? = null
) {
    /**
     * Replaces the generated toString, so the output shows only the name, e.g. Expert(name=null)
     * when none is set; equals and hashCode still compare every property.
     */
    override fun toString(): String = "Expert(name=$name)"
}
