/*
 * Maps each server operation of the app to a URL on one of two hosts, BASE_URL and ZXHZ_API_URL.
 * Some entries are plain strings, const or val, that callers use directly. The others are
 * functions that pass a fixed URL and the caller's JsonObject to sign, inherited from
 * BaseHttpConfig, and return its result unchanged. Two builders supply starting parameter objects:
 * createJsonParams extends the base object with a city id and device fields, while
 * createJsonParamsCity builds a separate object with the token, city name and device fields. Both
 * builders read VallaLixApplication's current city at call time, and the second also reads its
 * login data; this object keeps no other state.
 */
package com.vallalix.mall.http

import android.os.Build
import com.google.gson.JsonObject
import com.fensator.app.VallaLixApplication
import com.fensator.app.config.BaseHttpConfig

/**
 * Kotlin object, so one instance serves the whole app. sign and the base createJsonParams come
 * from BaseHttpConfig, and each endpoint function below returns whatever sign returns for its URL
 * and the caller's params.
 */
object HttpConfig : BaseHttpConfig() {

    /**
     * Host for most paths here. It has no trailing slash, so each path adds its own leading slash;
     * a slash added here would give a double slash in every URL built from BASE_URL.
     */
    const val API_URL = "https://clientshopapi.mall.example"

    /**
     * Declared after API_URL, which it reads. Every "$BASE_URL/..." const is inlined into
     * callers at compile time, so changing this needs those callers rebuilt.
     */
    const val BASE_URL = API_URL

    /**
     * Second host, with an explicit port. Constants and functions built on it, such as
     * GetMarketStoreList, getZxhzshopCarList and getFurnitureStoreIndex, go there instead of
     * BASE_URL, even where the path matches one on BASE_URL.
     */
    const val ZXHZ_API_URL = "https://mall.example:8461"

    // 登录
    const val Login = "$BASE_URL/api/Member/Login"

    // 获取验证码
    const val SendVerifyCode = "$BASE_URL/api/Member/SendVerifyCode"

    // 注册
    const val Register = "$BASE_URL/api/Member/Register"

    //忘记密码
    const val ForgetPassword = "$BASE_URL/api/Member/ForgetPassword"

    // 获取首页index
    const val GetIndex = "$BASE_URL/api/Common/GetIndex"

    // 获取首页Banner
    const val GetBanner = "$BASE_URL/api/Common/GetBannerList"

    // 获取首页广告
    const val GetHomeHeader = "$BASE_URL/api/Goods/GetIndexAdvert"

    // 获取分类树状图
    const val GetCategoryTree = "$BASE_URL/api/Goods/GetGoodsCateTreeList"

    // 获取商品分类
    const val GetCategoryCate = "$BASE_URL/api/Goods/GetGoodsCateList"

    // 获取分类列表
    const val GetCateList = "$BASE_URL/api/Goods/GetCateList"

    // 获取商品列表
    const val GetCommodityList = "$BASE_URL/api/Goods/GetGoodsPageList"

    // 店铺首页
    const val StoreHome = "$BASE_URL/api/StoreGoods/GetStoreIndex"

    /**
     * Same full URL as RecommendCommodity further down. Editing one of them leaves the other
     * pointing at the old path.
     */
    const val GetRecommendGoodsPageList = "$BASE_URL/api/Goods/GetRecommendGoodsPageList"

    // 获取区域
    const val GetProvinceCity = "$BASE_URL/api/Common/GetProvinceCity"


    /**
     * Holds only the URL. Nothing in this object signs it, unlike the fun entries that wrap their
     * path in sign.
     */
    const val GetRecommendIndex = "$BASE_URL/api/Goods/GetRecommendIndex"

    //获取主营行业列表
    const val GetMainIndustry = "$BASE_URL/api/Common/GetMainIndustryList"

    /**
     * GetCity and GetProvinceCity share the api/Common prefix on BASE_URL and differ only in the
     * last path segment.
     */
    const val GetCity = "$BASE_URL/api/Common/GetCity"

    // 推广分类
    const val GetGeneralizeCategory = "$BASE_URL/api/Goods/GetPromotionCateList"

    //推广分类树状图
    const val GetGeneralizeTreeCategory = "$BASE_URL/api/Goods/GetPromotionCateTreeList"

    // 上传图片
    const val UpLoad = "$BASE_URL/api/Common/UploadFile"

    /**
     * A const string like GetCategoryCate, not a signed fun, so callers get the bare URL for the
     * brand list under api/Goods.
     */
    const val GetGoodsBrandList = "$BASE_URL/api/Goods/GetGoodsBrandList"

    // 获取线下店铺列表数据
    const val GetMarketStoreList = "$ZXHZ_API_URL/api/Furniture/GetMarketStoreList"
    // 商场列表
    const val GetMarketList = "$ZXHZ_API_URL/api/Furniture/GetMarketList"

    // 产品列表
    const val GetGoodsPageList = "$ZXHZ_API_URL/api/Furniture/GetGoodsPageList"

    //获取风格列表
    const val GetStyleIndex  = "$ZXHZ_API_URL/api/Furniture/GetStyleIndex"

    /**
     * GetStyleIndex and GetStyleList both sit under api/Furniture on ZXHZ_API_URL. The extra
     * spaces before = do not change the value.
     */
    const val GetStyleList  = "$ZXHZ_API_URL/api/Furniture/GetStyleList"

    /**
     * The name and the path differ: this const points at Furniture/GetIndex. When tracing a server
     * call back to this entry, search by the path rather than the name.
     */
    const val GetServiceIndex  = "$ZXHZ_API_URL/api/Furniture/GetIndex"

    /**
     * The path segment is sent exactly as written. Renaming the const changes no URL, while
     * editing the string changes the route that is called.
     */
    const val GetMarkeInfo  = "$ZXHZ_API_URL/api/Furniture/GetMarkeInfo"

    /**
     * Same path as GetCategoryTree, but on ZXHZ_API_URL, so the two constants request that path
     * from different hosts.
     */
    const val GetZxhzCategoryTree  = "$ZXHZ_API_URL/api/Goods/GetGoodsCateTreeList"



    //首页广告
    fun loadHomeAdvert(params: JsonObject) = sign("$BASE_URL/api/Common/GetIndexAds", params)

    //获取服务条款
    fun getAgreementUrl(params: JsonObject) = sign("$BASE_URL/api/Common/GetAgreementUrl", params)

    /**
     * Same api/Common/GetAgreementUrl path as getAgreementUrl, sent to ZXHZ_API_URL instead of
     * BASE_URL. ExpoService has a third agreement URL, held in the GetAgreementUrl val.
     */
    fun getZxhzAgreementUrl(params: JsonObject) = sign("$ZXHZ_API_URL/api/Common/GetAgreementUrl", params)

    //成为买家
    fun accountUpdate(params: JsonObject) = sign("$BASE_URL/api/Member/ShopLogin", params)

    //获取多宣传图片
    fun getStoreBannerPageList(params: JsonObject) = sign("$BASE_URL/api/Store/GetStoreBannerPageList", params)


    //获取线上商场客服电话
    fun GetMallPhone(params: JsonObject) = sign("$BASE_URL/api/Member/GetSetting", params)

    //微信分享图
    fun loadSharePictures(params: JsonObject) = sign("$BASE_URL/api/Common/GetSharePicture", params)

    //获取推广店铺列表
    fun getGeneralizeStore(params: JsonObject) = sign("$BASE_URL/api/Goods/GetStorePageList", params)

    //团购列表
    fun homeSpellList(params: JsonObject) = sign("$BASE_URL/api/Goods/GetIndexGoodsList", params)

    //商品详情
    fun commodityDetails(params: JsonObject) = sign("$BASE_URL/api/Goods/GoodsInfo", params)

    //商品评价列表
    const val EvaluateList = "$BASE_URL/api/Goods/GoodsCommentPageList"

    //推荐列表
    const val RecommendCommodity = "$BASE_URL/api/Goods/GetRecommendGoodsPageList"

    //优惠券列表
    fun discountCouponList(params: JsonObject) = sign("$BASE_URL/api/Coupon/GetCouponList", params)

    //我的买家信息
    fun mineBuyerInfo(params: JsonObject) = sign("$BASE_URL/api/Member/GetMemberIndex", params)

    //我的卖家信息
    fun mineSellerInfo(params: JsonObject) = sign("$BASE_URL/api/Member/GetStoreMemberIndex", params)

    //广告图片
    fun adPicture(params: JsonObject) = sign("$BASE_URL/api/Common/GetAdsPictures", params)

    //我的资料
    fun myData(params: JsonObject) = sign("$BASE_URL/api/Member/GetMemberInfo", params)

    //保存资料
    fun saveData(params: JsonObject) = sign("$BASE_URL/api/Member/EditMemberInfo", params)

    //兴趣设置
    fun interestSetting(params: JsonObject) = sign("$BASE_URL/api/Member/SetMemberInterest", params)

    //修改头像
    fun mineAvatarUpdate(params: JsonObject) = sign("$BASE_URL/api/Member/SetHeadIcon", params)

    //平台优惠券列表
    fun platformCouponList(params: JsonObject) = sign("$BASE_URL/api/Coupon/GetPlatformCouponList", params)

    //加入购物车
    fun addShopCar(params: JsonObject) = sign("$BASE_URL/api/Carts/AddGoods", params)

    //删除购物车商品
    fun delShopCar(params: JsonObject) = sign("$BASE_URL/api/Carts/DelGoods", params)

    //设置购物车商品数量
    fun setShopCarNum(params: JsonObject) = sign("$BASE_URL/api/Carts/SetGoodsNum", params)

    //购物车列表
    fun shopCarList(params: JsonObject) = sign("$BASE_URL/api/Carts/GetCartsList", params)



    //设置主营行业
    fun SetMemberInterest(params: JsonObject) = sign("$BASE_URL/api/Member/SetMemberInterest", params)

    //我的关注信息
    fun GetMemberInterest(params: JsonObject) = sign("$BASE_URL/api/Member/GetMemberInterest", params)
    //优惠券领取
    fun makeDiscountCoupon(params: JsonObject) = sign("$BASE_URL/api/Coupon/ReceiveCoupon", params)

    //搜索匹配
    fun searchMatching(params: JsonObject) = sign("$BASE_URL/api/Goods/SearchAllList", params)

    //搜索店铺信息
    fun searchMatchingStore(params: JsonObject) = sign("$BASE_URL/api/Store/GetStoreDefault", params)

    //搜索店铺列表
    fun searchStoreList(params: JsonObject) = sign("$BASE_URL/api/Store/SearchStoreList", params)


    //搜索历史
    fun searchHistory(params: JsonObject) = sign("$BASE_URL/api/Goods/SearchLogList", params)

    //热门搜索
    fun searchHotKey(params: JsonObject) = sign("$BASE_URL/api/Goods/HotSearchList", params)

    //搜索条件
    fun searchFilter(params: JsonObject) = sign("$BASE_URL/api/Goods/GetChooseCateList", params)


    //删除或清空历史
    fun deleteHistory(params: JsonObject) = sign("$BASE_URL/api/Goods/RemoveLog", params)

    //搜索商品列表
    fun searchCommodity(params: JsonObject) = sign("$BASE_URL/api/Goods/SearchGoodsList", params)

    //创建订单
    fun orderCreate(params: JsonObject) = sign("$BASE_URL/api/Order/AddOrder", params)

    //来源于购物车
    fun orderFromShoppingCar(params: JsonObject) = sign("$BASE_URL/api/Carts/CartToOrder", params)

    //订单信息
    fun orderInfo(params: JsonObject) = sign("$BASE_URL/api/Order/GetOrderInfo", params)

    //更改订单内商品数量
    fun setOrderGoodsNum(params: JsonObject) = sign("$BASE_URL/api/Order/SetOrderGoodsNum", params)


    //获取店铺商品列表
    fun getStoreGoodsList(params: JsonObject) = sign("$BASE_URL/api/StoreGoods/GetStoreGoodsList", params)

    //商品销售状态列表
    fun getGoodsStatusList(params: JsonObject) = sign("$BASE_URL/api/StoreGoods/GetGoodsStatusList", params)

    //获取店铺状态
    fun getStoreIndex(params: JsonObject) = sign("$BASE_URL/api/Store/GetStoreIndex", params)

    //订单详情
    fun orderDetails(params: JsonObject) = sign("$BASE_URL/api/Order/GetOrderDetail", params)

    //退货
    fun orderReturnGoods(params: JsonObject) = sign("$BASE_URL/api/Order/ReturnGoods", params)

    //获取优惠券
    fun GetMyCouponList(params: JsonObject) = sign("$BASE_URL/api/Coupon/GetMyCouponList", params)

    //获取线下购物车列表
    fun getZxhzshopCarList(params: JsonObject) = sign("$ZXHZ_API_URL/api/Carts/GetCartsList", params)
    //获取线下中心订单
    fun zxhzOrderList(params: JsonObject) = sign("$ZXHZ_API_URL/api/Order/GetOrderList", params)
    //获取线下商家中心订单列表
    fun zxhzSellerOrderList(params: JsonObject) = sign("$ZXHZ_API_URL/api/StoreOrder/GetOrderPageList", params)
    //获取我的买家信息
    fun zxhzMineBuyerInfo(params: JsonObject) = sign("$ZXHZ_API_URL/api/Member/GetMemberIndex", params)
    //获取我的卖家信息
    fun zxhzMineSellerInfo(params: JsonObject) = sign("$ZXHZ_API_URL/api/Member/GetStoreMemberIndex", params)

    //获取我的线下商品收藏商品
    fun myZxhzCollectCommodity(params: JsonObject) = sign("$ZXHZ_API_URL/api/Member/GetCollectionsGoodsPageList", params)

    //获取我的线下商品收藏店铺
    fun myZxhzCollectStore(params: JsonObject) = sign("$ZXHZ_API_URL/api/Member/GetCollectionsStorePageList", params)

    //获取线下店铺首页
    fun getFurnitureStoreIndex(params: JsonObject) = sign("$ZXHZ_API_URL/api/StoreGoods/GetFurnitureStoreIndex", params)

    //订单列表
    fun orderList(params: JsonObject) = sign("$BASE_URL/api/Order/GetOrderList", params)

    //商家订单列表
    fun sellerOrderList(params: JsonObject) = sign("$BASE_URL/api/StoreOrder/GetOrderPageList", params)

    //商家订单详情
    fun getStoreOrderDetail(params: JsonObject) = sign("$BASE_URL/api/StoreOrder/GetOrderDetail", params)

    //获取物流列表
    fun getExpressList(params: JsonObject) = sign("$BASE_URL/api/Common/GetExpressList", params)


    //商家订单发货
    fun confirmDelivery(params: JsonObject) = sign("$BASE_URL/api/StoreOrder/ConfirmDelivery", params)

    //删除商品
    fun delSellGoods(params: JsonObject) = sign("$BASE_URL/api/StoreGoods/DelGoods", params)

    //编辑商品状态
    fun editGoodsState(params: JsonObject) = sign("$BASE_URL/api/StoreGoods/EditGoodsState", params)

    //商家订单-修改订单收货地址
    fun setOrderAddress(params: JsonObject) = sign("$BASE_URL/api/StoreOrder/SetOrderAddress", params)

    //商家订单确认退款
    fun confirmRefund(params: JsonObject) = sign("$BASE_URL/api/StoreOrder/ConfirmRefund", params)

    //删除订单
    fun orderDelete(params: JsonObject) = sign("$BASE_URL/api/Order/DelOrder", params)

    //取消订单
    fun orderCancel(params: JsonObject) = sign("$BASE_URL/api/Order/CloseOrder", params)

    //确认收货
    fun orderReceived(params: JsonObject) = sign("$BASE_URL/api/Order/ConfirmReceived", params)

    //申请退款
    fun orderRefund(params: JsonObject) = sign("$BASE_URL/api/Order/OrderRefund", params)

    //修改订单地址
    fun orderAddressUpdate(params: JsonObject) = sign("$BASE_URL/api/Order/SetOrderAddressByMid", params)

    //更改订单优惠卷
    fun orderCouponUpdate(params: JsonObject) = sign("$BASE_URL/api/Order/SetCoupon", params)

    //设置发票
    fun orderInvoiceUpdate(params: JsonObject) = sign("$BASE_URL/api/Order/SetOrderInvoice", params)

    //保存订单
    fun orderSave(params: JsonObject) = sign("$BASE_URL/api/Order/SaveOrder", params)

    //获取支付信息
    fun orderPayInfo(params: JsonObject) = sign("$BASE_URL/api/Order/GetPayInfo", params)

    //余额支付
    fun orderBalancePay(params: JsonObject) = sign("$BASE_URL/api/Order/BalancePay", params)


    //获取发票内容
    fun invoiceContentList(params: JsonObject) = sign("$BASE_URL/api/Order/InvoiceContentList", params)

    //获取地址列表
    fun addressList(params: JsonObject) = sign("$BASE_URL/api/Member/AddressList", params)

    //编辑地址
    fun addressEdit(params: JsonObject) = sign("$BASE_URL/api/Member/EditAddress", params)

    //删除地址
    fun addressDelete(params: JsonObject) = sign("$BASE_URL/api/Member/DelAddress", params)

    //店铺优惠卷列表
    fun storeCouponList(params: JsonObject) = sign("$BASE_URL/api/Coupon/GetStoreCouponList", params)

    //收藏或关注
    fun storeCollectAndSubscribe(params: JsonObject) = sign("$BASE_URL/api/Member/SetCollections", params)

    //店铺详情商品分类
    fun storeCategory(params: JsonObject) = sign("$BASE_URL/api/StoreGoods/GetStoreGoodsCateTreeList", params)

    //店铺订单详情
    fun storeOrderDetails(params: JsonObject) = sign("$BASE_URL/api/StoreOrder/GetOrderDetail", params)

    //获取店铺详情
    fun storeDetails(params: JsonObject) = sign("$BASE_URL/api/Store/StoreInfo", params)

    //店铺内搜索商品
    fun storeCommoditySearch(params: JsonObject) = sign("$BASE_URL/api/StoreGoods/SearchGoodsList", params)

    //收藏商品
    fun myCollectCommodity(params: JsonObject) = sign("$BASE_URL/api/Member/GetCollectionsGoodsPageList", params)

    //收藏店铺
    fun myCollectStore(params: JsonObject) = sign("$BASE_URL/api/Member/GetCollectionsStorePageList", params)

    // 消息, 系统通知
    fun messageSystemNum(params: JsonObject) = sign("$BASE_URL/api/Message/GetMessage", params)

    //获取未读系统消息列表
    fun messageSystemList(params: JsonObject) = sign("$BASE_URL/api/Message/GetMessageGroupList", params)

    //设置消息已读
    fun messageRead(params: JsonObject) = sign("$BASE_URL/api/Message/SetMessageRead", params)

    //删除消息
    fun messageDelete(params: JsonObject) = sign("$BASE_URL/api/Message/DelMessage", params)

    //消息详情
    fun messageEmailInfo(params: JsonObject) = sign("$BASE_URL/api/Message/GetMessageInfo", params)

    //订阅消息列表
    fun subscribeArticlesList(params: JsonObject) = sign("$BASE_URL/api/Message/GetArticlePageList", params)

    //设置订阅消息已读
    fun messageSubscribeRead(params: JsonObject) = sign("$BASE_URL/api/Message/SetArticleRead", params)

    //获取消息分页列表
    fun messageSystemSingleList(params: JsonObject) = sign("$BASE_URL/api/Message/GetMessagePageList", params)

    //获取通讯录
    fun messageContacts(params: JsonObject) = sign("$BASE_URL/api/Message/GetAddressBookList", params)

    //创建群组
    fun messageCreateTeam(params: JsonObject) = sign("$BASE_URL/api/Message/CreateTeam", params)

    //群组编辑
    fun messageUpdateTeam(params: JsonObject) = sign("$BASE_URL/api/Message/UpdateTeam", params)

    //退出群聊
    fun messageQuitTeam(params: JsonObject) = sign("$BASE_URL/api/Message/QuitTeam", params)

    //添加群成员
    fun messageTeamMemberAdd(params: JsonObject) = sign("$BASE_URL/api/Message/AddTeamUser", params)

    //移除群成员
    fun messageTeamMemberRemove(params: JsonObject) = sign("$BASE_URL/api/Message/DelTeamUser", params)

    //获取用户名片
    fun messageContactInfo(params: JsonObject) = sign("$BASE_URL/api/Member/GetMemberCard", params)

    //搜索用户
    fun messageSearchContact(params: JsonObject) = sign("$BASE_URL/api/Message/SearchMemberList", params)

    //添加好友申请
    fun messageAddFriend(params: JsonObject) = sign("$BASE_URL/api/Message/AddFriend", params)

    //删除好友
    fun messageDeleteFriend(params: JsonObject) = sign("$BASE_URL/api/Message/DelFriend", params)

    //获取通讯录新朋友申请列表
    fun messageNewFriendList(params: JsonObject) = sign("$BASE_URL/api/Message/NewFriendList", params)

    //好友申请处理
    fun messageNewFriendAccept(params: JsonObject) = sign("$BASE_URL/api/Message/ProcessFriend", params)

    //邮件
    fun sendEmail(params: JsonObject) = sign("$BASE_URL/api/Message/SendMail", params)

    //订单评价
    fun sendEvaluate(params: JsonObject) = sign("$BASE_URL/api/Order/CommentOrder", params)

    //获取店铺画报列表
    fun storeBrochure(params: JsonObject) = sign("$BASE_URL/api/Store/GetStoreBrochurePageList", params)

    //获取我的画报列表
    fun myBrochure(params: JsonObject) = sign("$BASE_URL/api/Member/GetBrochurePageList", params)

    //画报正文
    fun readBrochure(params: JsonObject) = sign("$BASE_URL/api/Store/LookBrochurInfo", params)

    //获取客服电话
    fun getServicePhone(params: JsonObject) = sign("$BASE_URL/api/Member/GetSetting", params)

    //删除收藏
    fun deleteMyCollect(params: JsonObject) = sign("$BASE_URL/api/Member/DelCollections", params)

    //修改邮递，生成订单
    fun updateEmail(params: JsonObject) = sign("$BASE_URL/api/Member/AddMailOrder", params)

    //修改邮递， 地址询价
    fun emailPayInfo(params: JsonObject) = sign("$BASE_URL/api/Member/GetMailPayInfo", params)


    /**
     * Goes to Goods/SearchHistoryGoodsShareList on BASE_URL. The path decides what the server
     * answers, whatever the function is called.
     */
    fun storeHistory(params: JsonObject) = sign("$BASE_URL/api/Goods/SearchHistoryGoodsShareList", params)

    //拼团详情
    fun spellInfo(params: JsonObject) = sign("$BASE_URL/api/Order/GetAssembleOrderInfo", params)

    //商城帮助列表
    fun getHelpList(params: JsonObject) = sign("$BASE_URL/api/Common/GetProblemPageList", params)


    /**
     * A val, not a const. It is evaluated once, when HttpConfig is first initialised, and read
     * through the object at run time, so it is not inlined into callers the way the const URLs
     * are.
     */
    val getArticleCate: String = "$BASE_URL/api/ExpoArticle/GetArticleCate"

    /**
     * Unlike the fun getAgreementUrl, this val holds the ExpoService path unsigned. Kotlin is
     * case-sensitive, so the two names do not clash.
     */
    val GetAgreementUrl = "$BASE_URL/api/ExpoService/GetAgreementUrl"

    /**
     * Another plain val under api/ExpoService with no sign call; callers get the bare string.
     */
    val GetProjectParameter = "$BASE_URL/api/ExpoService/GetProjectParameter"


    /**
     * The ExpoService entries from here on wrap their path in sign with the caller's params, like
     * the shop endpoints above. The double space after = is only spacing.
     */
    fun joinApply(params: JsonObject) =  sign("$BASE_URL/api/ExpoService/JoinApply", params)

    /**
     * Signs ExpoService/CreateProject with whatever fields the caller put into params; no fields
     * are added here.
     */
    fun createProject(params: JsonObject) = sign("$BASE_URL/api/ExpoService/CreateProject", params)

    fun getMyProjectPageList(params: JsonObject) = sign("$BASE_URL/api/ExpoService/GetMyProjectPageList", params)

    /**
     * Differs from getMyProjectPageList only by the My in the path, so callers choose between the
     * two lists by which function they call.
     */
    fun getProjectPageList(params: JsonObject) = sign("$BASE_URL/api/ExpoService/GetProjectPageList", params)

    /**
     * Detail request for one project, signed like the list calls beside it; any project key must
     * already be in params.
     */
    fun getProjectDetail(params: JsonObject) = sign("$BASE_URL/api/ExpoService/GetProjectDetail", params)

    /**
     * Signs ExpoService/AddContact. The extra space after = has no effect.
     */
    fun addContact(params: JsonObject) =  sign("$BASE_URL/api/ExpoService/AddContact", params)

    /**
     * Signs ExpoArticle/GetPageList. The article category URL under the same prefix is the
     * unsigned val getArticleCate.
     */
    fun getArticlePageList(params: JsonObject) = sign("$BASE_URL/api/ExpoArticle/GetPageList", params)

    /**
     * Capitalised like a const, but it is a fun: it signs ExpoArticle/GetDeedsPageList with the
     * params on each call.
     */
    fun GetDeedsPageList(params: JsonObject) = sign("$BASE_URL/api/ExpoArticle/GetDeedsPageList", params)



    //Expo 基础接口
    fun getGoodsCateList(params: JsonObject) = sign("$BASE_URL/api/Expo/GetGoodsCateList", params)

    /**
     * The entries from here on use the api/Expo prefix, which is separate from api/ExpoService and
     * api/ExpoArticle above.
     */
    fun getRecommendPageList(params: JsonObject) = sign("$BASE_URL/api/Expo/GetRecommendPageList", params)

    /**
     * Not the same as the const GetIndex: this one signs Expo/GetIndex, while GetIndex holds
     * Common/GetIndex. Only the case of the first letter tells them apart.
     */
    fun getIndex(params: JsonObject) = sign("$BASE_URL/api/Expo/GetIndex", params)

    /**
     * Area and city index requests, at this line and the next, share the Expo prefix and differ
     * only in the last segment.
     */
    fun getAreaIndex(params: JsonObject) = sign("$BASE_URL/api/Expo/GetAreaIndex", params)

    fun getCityIndex(params: JsonObject) = sign("$BASE_URL/api/Expo/GetCityIndex", params)

    /**
     * Signs Expo/GetSpecialtyCate with the caller's params.
     */
    fun getSpecialtyCate(params: JsonObject) = sign("$BASE_URL/api/Expo/GetSpecialtyCate", params)

    /**
     * Distinct from the const GetGoodsPageList, which holds Furniture/GetGoodsPageList on
     * ZXHZ_API_URL. This fun signs Expo/GetGoodsPageList on BASE_URL.
     */
    fun getGoodsPageList(params: JsonObject) = sign("$BASE_URL/api/Expo/GetGoodsPageList", params)


    /**
     * Builds on the object from super, so the fields the base adds stay in place. If a key below
     * has the same name as one the base set, Gson's addProperty replaces the earlier value.
     */
    override fun createJsonParams(): JsonObject {
        val jsonParams = super.createJsonParams()
        // The city is read once per call, so a change of city shows up in the next params object
        // built, not in objects already built.
        val city = VallaLixApplication.city
        // With no city set, cityId is sent as an empty string rather than left out. With a city
        // whose areaId is "42", cityId carries "42".
        jsonParams.addProperty("cityId", city?.areaId ?: "")
        // platform is a JSON number, the same 1 that createJsonParamsCity sends.
        jsonParams.addProperty("platform", 1)
        jsonParams.addProperty("brand", Build.BRAND)//手机品牌
        // The models key gets Build.MANUFACTURER, not Build.MODEL, so the server receives the
        // manufacturer under this key.
        jsonParams.addProperty("models", Build.MANUFACTURER)//手机厂商
        jsonParams.addProperty("systemVersion", Build.VERSION.RELEASE)//手机系统版本号
        return jsonParams
    }

    /**
     * Starts from an empty JsonObject and never calls super or createJsonParams, so none of the
     * base fields and no cityId are present. It sends the login token and the city name instead,
     * plus the same device fields.
     */
    fun createJsonParamsCity(): JsonObject {
        val jsonParams = JsonObject()
        val loginData = VallaLixApplication.loginData
        // With no login data the token is null. Gson's addProperty stores a null String as
        // JsonNull, so the key exists with a JSON null value.
        jsonParams.addProperty("token", loginData?.token)
        val city = VallaLixApplication.city
        // Sends the city name, not areaId. It is null when no city is set, unlike cityId in
        // createJsonParams, which falls back to an empty string.
        jsonParams.addProperty("city", city?.areaName)
        // client and platform are both the number 1 in this object.
        jsonParams.addProperty("client", 1)
        // appVersion is a literal in this method, so it stays the same across builds until this
        // line is edited.
        jsonParams.addProperty("appVersion", "2.17")
        jsonParams.addProperty("platform", 1)
        jsonParams.addProperty("brand", Build.BRAND)//手机品牌
        jsonParams.addProperty("models", Build.MANUFACTURER)//手机厂商
        jsonParams.addProperty("systemVersion", Build.VERSION.RELEASE)//手机系统版本号
        return jsonParams
    }

}
