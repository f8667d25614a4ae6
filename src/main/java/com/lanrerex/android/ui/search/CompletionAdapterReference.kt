/*
 * Exposes the fragment's completionAdapter as a mutable property reference bound to one fragment.
 * get and set read and write the property on that fragment, while name, signature and owner
 * describe it as a member of BasicSearchFragment.
 */
package com.lanrerex.android.ui.search

import android.widget.ArrayAdapter

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Bound reference to BasicSearchFragment.completionAdapter.
internal class CompletionAdapterReference(fragment: BasicSearchFragment): MutablePropertyReference0(fragment) {
    override val name: String get() = "completionAdapter"
    override fun getSignature(): String = "getCompletionAdapter()Landroid/widget/ArrayAdapter;"
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(BasicSearchFragment::class.java)
    override fun get(): Any? = (boundReceiver as BasicSearchFragment).completionAdapter
    override fun set(value: Any?) { (boundReceiver as BasicSearchFragment).completionAdapter = value as ArrayAdapter<String>
    }
}
