/*
 * Collects the app's fixed values in one place. These are a page size, credential strings,
 * relative endpoint paths grouped by area, a payment app id, key names and an image size. No path
 * holds a host, and APP_HOST_PATH is kept apart as its own prefix. Segments in braces, such as
 * {docId} or {uid}, are templates that must be filled in before a request is sent. Several names
 * share one path string, for example USER_CHANGE_PASSWORD and USER_MODIFY_PASSWORD, or
 * CATEGORY_THIRD and ARTICLE_LIST, so editing one leaves the other unchanged.
 */
package com.lanrerex.android.util

/**
 * Every member is a const val, so each use site gets the literal inlined rather than reading a
 * field. Only strings and primitives qualify, which is why the private DATA and USER prefixes are
 * const too and are joined into paths with string templates at compile time. Paths written out as
 * literals, such as SEARCH_PARAM, VIEW_TOPIC_LIST or USER_LOG, do not follow a change to DATA or
 * USER.
 */
object Constant {
    /**
     * 分页默认一页显示数量.
     * */
    const val PAGE_SIZE = 10

    // --------------H5接口--------------
    /**
     * 应用key调用验证使用.
     */
    const val APP_KEY = "YOUR_APP_KEY"

    /**
     * 应用密钥验证使用.
     */
    const val APP_SECRET = "YOUR_APP_SECRET"

    /**
     * 请求用户的token.
     */
    const val ACCESS_TOKEN = "/auth/accessToken"

    /**
     * 搜索列表.
     */
    const val SEARCH = "/data/search/list/"
    // --------------H5接口-end------------

    // --------------用户相关接口-----------

    /**
     * 普通用户登陆.
     */
    const val USER_LOGIN = "/login"

    /**
     * app中的LogOut.
     */
    const val LogOutApp = "/userLogout"

    /**
     * 快速登录.
     */
    const val USER_FAST_LOGIN = "/phoneLogin"

    /**
     * 绑定机构.
     */
    const val USER_BINDING = "/user/userbinding"

    /**
     * 查询用户已绑定的机构列表.
     */
    const val SELECTED_ORGIZATION = "/user/orgs/list"

    /**
     * 验证码.
     */
    const val USER_PIN_CODE = "/identifyCode"

    /**
     * 免登录方式.
     */
    const val USER_IP_LOGIN = "/user/iplogin"

    /**
     * 微信登录回调.
     */
    const val USER_WEI_XIN_CALLBACK = "/user/weixinlogin/callback"

    /**
     * VIP普通注册.
     */
    const val USER_REGISTER_NORMAL = "/register"

    /**
     * VIP手机注册.
     */
    const val USER_REGISTER_PHONE = "/fastRegister"

    /**
     * 查询手机验证码.
     */
    const val USER_PHONE_CODE = "/user/phoneCode"

    /**
     * 查看用户信息.
     */
    const val USER_INFO = "/user/userInfo"

    /**
     * 查看自定义编辑信息.
     */
    const val DATA_MY_CUSTOMIZATION_DATA = "/data/custom/list"

    /**
     * 修改用户头像.
     */
    const val CHANGE_USER_HEAD = "/user//user/headimg"

    /**
     * 修改密码.
     */
    const val USER_CHANGE_PASSWORD = "/user/password"

    /**
     * 收藏.
     */
    const val COLLECTION_ARTICAL = "/user/userFavorite"

    /**
     * 是否已收藏.
     */
    const val IS_COLLECTION = "/user/userFavorite/exist"

    /**
     * 下载文章.
     */
    const val DOWNLOAD_ARTICAL = "/data/doc/download/{docId}"

    /**
     * 收藏列表.
     */
    const val USER_COLLECTION_LIST = "/user/userFavorite/list"

    /**
     * 客户端添加评论.
     */
    const val USER_ADD_ARTICAL_COMMENT = "/user/opinion"

    /**
     * 查看评论.
     */
    const val USER_ARTICAL_COMMENT = "/user/opinions/{docId}"

    /**
     * 关联文章.
     */
    const val USER_ARTICAL_RELATED = "/data/doc/related/{docId}"

    /**
     * 修改密码.
     */
    const val USER_MODIFY_PASSWORD = "/user/password"

    /**
     * 用户邮箱激活链接.
     */
    const val USER_EMAIL = "/user/email"

    /**
     * 根据手机确认编码重置密码.
     */
    const val USER_PHONE_RESET_PASSWORD = "/user/phone/password"

    /**
     * 查询用户分类列表.
     */
    const val USER_GET_ORGANIZATION_CATELOGS_LIST = "/user/userCatalogs/list"

    /**
     * 查询用户一级分类列表.
     */
    const val USER_GET_ORGANIZATION_CATELOGS_FRIST = "/user/userCatalogs/first"

    /**
     * 查询用户分类二级列表.
     */
    const val USER_GET_ORGANIZATION_CATELOGS_SECOND = "/user/userCatalogs/second"

    /**
     * 查询用户分类三级列表.
     */
    const val USER_GET_ORGANIZATION_CATELOGS_THRID = "/user/userCatalogs/third"

    /**
     * 用户查询用户消息.
     */
    const val USER_GET_USER_DOCS_LIST = "/user/userDocs/list"

    /**
     * 添加订阅条件.
     */
    const val USER_FOCUS = "/user/userFocus"

    /**
     * 订阅分类列表.
     */
    const val USER_FOLLOW = "/user/userFocus/list"

    /**
     * 订阅的一级分类文章出版的专家
     */
    const val USER_FOLLOW_EXPERT = "/user/userFocus/experts"

    /**
     * 订阅的一级分类.
     */
    const val USER_FOLLOW_FIRST_CATEGORY = "/user/userFocus/firstTypeList"

    /**
     * 订阅的二级分类.
     */
    const val USER_FOLLOW_SECOND_CATEGORY = "/user/userFocus/secondTypeList"

    /**
     * 订阅的二级分类下面的三级分类.
     */
    const val USER_FOLLOW_THRID_CATEGORY = "/user/userFocus/thirdTypeList"

    /**
     * 客户端分享统计.
     */
    const val PUT_LOG = "/data/doc/log/{logDocId}"

    /**
     * 客户端文章分类分享.
     */
    const val PUT_LOG_CATEGORY_THRID = "/data/doc/logcate/{logCategoryId}"

    /**
     * 上传设备ID.
     */
    const val USER_DEVICE_ID = "/user/device"

    /**
     * 获得机构组件的组件列表,即ip关联的信息.
     */
    const val USER_IP_RELATIVED = "/user/ipAssociation"

    // --------------用户相关接口-end----------
    // --------------数据接口--------------
    private const val DATA = "/data"

    /**
     * 获取首页分类结构.
     */
    const val CATEGORY_FIRST = "$DATA/doc/channel/{chnid}"

    /**
     * 获取二级分类.
     */
    const val CATEGORY_SECOND = "$DATA/doc/second/{chnid}/{uid}"

    /**
     * 获取三级分类文章列表.
     */
    const val CATEGORY_THIRD = "$DATA/doc/list/{webchanneltypeid}/{uid}"

    /**
     * 文章列表.
     */
    const val ARTICLE_LIST = "$DATA/doc/list/{webchanneltypeid}/{uid}"

    /**
     * 文章详情.
     */
    const val ARTICLE_DETAIL = "$DATA/doc/detail/{docId}"

    /**
     * 专家信息列表.
     */
    const val EXPERT_LIST = "$DATA/expert/list"

    /**
     * 专家信息详情.
     */
    const val EXPERT_DETAIL = "$DATA/expert/detail/{id}"

    /**
     * 专家文章列表.
     */
    const val EXPERT_DOC_LIST = "$DATA/expert/doc/{id}"

    /**
     * 按机构获取检索条件.
     */
    const val DATA_STRUCTURE = "$DATA/structure/{chnid}"

    /**
     * 按机构筛选条件列表.
     */
    const val SEARCH_PARAM = "/data/search/param/"

    /**
     * 机构筛选hint.
     */
    const val DATA_DIMENSION_CHILD = "$DATA/dimension/child/{table}"

    /**
     * 机构筛选条件结构.
     */
    const val DATA_DIMENSION = "$DATA/dimension/{structrueid}"

    /**
     * 请求结果列表.
     */
    const val DATA_RESULT_LIST = "$DATA/result/list"

    /**
     * 机构自定义搜索列表.
     */
    const val DATA_CUSTOM_LIST = "$DATA/custom/list"

    /**
     * 联想词.
     */
    const val SEARCH_ASSOCIATE = "/data/search/find/"

    /**
     * 最近热词.
     */
    const val SEARCH_RECENT_HOT = "/data/search/hot/"

    /**
     * 自定义筛选条件.
     */
    const val DATA_CUSTOM_ADD = "$DATA/custom/add"

    /**
     * 查询自定义筛选.
     */
    const val DATA_CUSTOM_SEARCH = "$DATA/custom/list/{customizationId}"

    /**
     * 删除自定义筛选.
     */
    const val DATA_DELETE_MY_CUSTOMIZATION_DATA = "$DATA/custom/delete/{customizationId}"

    /**
     * 删除复杂搜索.
     */
    const val DATA_DELETE_MY_CUSTOMIZATION_SEARCH = "$DATA/search/complex/delete/{customizationId}"

    /**
     * 我的筛选和搜索列表.
     */
    const val DATA_MY_CUSTOMIZATION_SEARCH = "$DATA/search/complex/list"

    /**
     * 我的搜索列表.
     */
    const val USER_MY_CUSTOMIZATION_SEARCH = "$DATA/search/complex/list"

    // --------------数据接口-end-----------
    private const val USER = "/user"

    /**
     * 用户添加评论.
     */
    const val USER_COMMENT_ADD = "$USER/opinion"

    /**
     * 最新评论列表.
     */
    const val USER_COMMENT_LIST = "$USER/opinions/list"

    /**
     * 添加订单接口.
     */
    const val USER_ORDER_CREATE = "$USER/order"

    /**
     *  用户订单列表.
     */
    const val USER_ORDER_LIST = "$USER/order/list/{userId}"

    /**
     * 使用阿里支付.
     */
    const val USER_CREATE_ALIPAY_ORDER = "$USER/alipay/order"

    /**
     * 使用微信支付.
     */
    const val USER_CREATE_WXPAY_ORDER = "$USER/wxpay/preorder"

    /**
     * 阿里产品支付后查询订单.
     */
    const val USER_GET_ALIPAY_ORDER_STATUS = "$USER/alipay/order/{orderId}"

    /**
     * 微信产品支付后查询订单.
     */
    const val USER_GET_WXPAY_ORDER_STATUS = "$USER/wxpay/order/{orderId}"

    /**
     * APP查询用户可用卡号.
     */
    const val USER_HAS_CARD_CAN_USE_LIST = "$USER/card/appUseList"
    /**
     * 用户可购买的卡.
     */
    const val USER_CAN_BUY_CARD_LIST = "$USER/card/canBuyList"

    /**
     * 用户消费明细日志.
     */
    const val USER_LOG = "/user/user/docLog"

    /**
     * 查询个人账户信息的接口.
     */
    const val USER_MY_ACCOUNT = "/user/user/documentCard"

    /**
     * 查询用户已购卡号.
     */
    const val USER_HAS_CARD_LIST = "/user/card/hasBuyList"

    /**
     * 用户购买VIP充值点数接口.
     */
    const val USER_FEE_PAY = "/user/fee/pay"

    /**
     * 查询用户点数余额.
     */
    const val USER_HAS_FEE = "/user/fee"

    /**
     * 查询用户是否可以购买卡折套餐.
     */
    const val USER_IS_CAN_USE_CARD = "/user/card/userPrivilege"

    /**
     * 查询该订阅套餐剩余可购买数量.
     */
    const val USER_IS_CAN_BUY_CARD_NUM = "/user/card/canBuyNum"

    /**
     * 用户点击VIP进入支付.
     */
    const val USER_PAY_BY_VIP = "$USER//card/pay"

    /**
     * 用户点赞的文章列表.
     */
    const val USER_DOCLIKE_LIST = "/user/docLike/list"

    /**
     * 用户赞一个文章.
     */
    const val USER_DOCLIKE = "/user/docLike"

    /**
     *  绑定手机号码.
     */
    const val USER_BIND_PHONE = "/user/bindPhone"

    /**
     * 获取微信用户信息.
     */
    const val USER_WEI_XIN_INFO = "/user/weixin/userinfo"

    // --------------微信支付-----------
    const val appId = "YOUR_WECHAT_APP_ID"

    // --------------图书馆接口--------------
    const val APP_HOST_PATH = "/api-app-user"

    /**
     * 专题列表.
     */
    const val VIEW_TOPIC_LIST = "/data/view/special"

    /**
     * 专题详细.
     */
    const val VIEW_TOPIC_DETAIL = "$DATA/view/special/{chnId}"

    /**
     * 专题文章内容.
     */
    const val VIEW_TOPIC_CONTENT = "/data/view/doc/{leafId}"

    /**
     * 出版物.
     */
    const val VIEW_REPORT_LIST = "$DATA/view/report"

    /**
     * 指南列表.
     */
    const val VIEW_PIC_LIST = "$DATA/view/desc"

    /**
     * 意见列表.
     */
    const val VIEW_POINT_LIST = "$DATA/view/point"

    /**
     * banner首页图片.
     */
    const val VIEW_BANNER_LIST = "$DATA/view/show"

    /**
     * 点击下载以后,打开到应用商店需要的Url.
     */
    const val APK_DOWNLOAD_URL = "url"

    /**
     * 版本更新接口.
     */
    const val USER_APP_VERSION = "$USER/appVersion"
    // --------------图书馆接口-end--------------

    // ------------复杂搜索-----------
    const val SEARCH_ADVANCED = "/data/search/complex"
    /**
     * Same string as DATA_MY_CUSTOMIZATION_SEARCH and USER_MY_CUSTOMIZATION_SEARCH, so all three
     * address one path. Each is a separate literal and must be edited on its own.
     */
    const val SEARCH_CUSTOMIZE_LIST = "/data/search/complex/list"
    /**
     * SEARCH_ADVANCED with /add appended, written out in full rather than built from it. Moving
     * the base path means updating this line and the list path above as well.
     */
    const val SEARCH_CUSTOMIZE_SAVE = "/data/search/complex/add"

    // -------------参数------------
    const val PARAM_DATA = "data"
    /**
     * PARAM_DATA and PARAM_ENTITY form one pair of key names, and the numbered pairs below repeat
     * them with the suffixes 1 and 2.
     */
    const val PARAM_ENTITY = "entity"

    /**
     * The suffix keeps every key string distinct, so three data/entity pairs stored in one
     * key-value container do not overwrite each other.
     */
    const val PARAM_DATA_1 = "data1"
    const val PARAM_ENTITY_1 = "entity1"

    const val PARAM_DATA_2 = "data2"
    const val PARAM_ENTITY_2 = "entity2"

    /**
     * A single key with no numbered variant, unlike the pairs above.
     */
    const val PARAM_TYPE = "type"

    // ---------- 专家头像规定宽高 -----------
    const val EXPERT_AuthorImage_Width = 120
    /**
     * With width 120 this gives a 4:5 ratio (120 / 150 = 0.8). Changing one value alone changes
     * the shape of any image sized by both.
     */
    const val EXPERT_AuthorImage_Height = 150
}
