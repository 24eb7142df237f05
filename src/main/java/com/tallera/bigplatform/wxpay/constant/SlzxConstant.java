/*
 * Declares string constants that name fields; apart from UTF_8, each value is exactly its own
 * identifier, so writing the identifier yields that text. All are compile-time constants, so javac
 * copies their values into the classes that use them, and changing a value means recompiling those
 * classes too.
 */
package com.tallera.bigplatform.wxpay.constant;

/**
 * Holds no state and no methods; only the values matter, and key text is case- and
 * spelling-sensitive, so isMobile and ismobile would be different keys.
 */
public class SlzxConstant {
	/**
	 * The one value that differs from its name: lowercase with a hyphen. Java charset lookup
	 * ignores case, so Charset.forName accepts it as UTF-8.
	 */
	public static final String UTF_8 = "utf-8";
	public static final String shownumberid = "shownumberid";
	public static final String shownumber = "shownumber";
	public static final String volume = "volume";
	public static final String playtimes = "playtimes";
	/**
	 * version, charset, platid and merchantid are the same strings BocConstant passes to
	 * BocConfig.getString; here they are the key names, whereas BocConstant's fields of the same
	 * names hold the values read for those keys.
	 */
	public static final String version = "version";
	public static final String charset = "charset";
	public static final String platid = "platid";
	public static final String merchantid = "merchantid";
	public static final String produid = "produid";
	public static final String channelserialno = "channelserialno";
	public static final String channeltime = "channeltime";
	/**
	 * reqdata, respdata and reqdataDes near the end are three separate keys despite the shared
	 * stems.
	 */
	public static final String reqdata = "reqdata";
	/**
	 * sign is distinct from signid, signcontent, signdata, datasign and signmsg defined further
	 * down; each is its own key.
	 */
	public static final String sign = "sign";
	/**
	 * returncode, returnmsg and returntype sit together here; code, further down, is a separate
	 * key with different text.
	 */
	public static final String returncode = "returncode";
	public static final String returnmsg = "returnmsg";
	public static final String returntype = "returntype";
	public static final String slbusiid = "slbusiid";
	public static final String paid = "paid";
	public static final String responsetime = "responsetime";
	public static final String respdata = "respdata";
	public static final String cardid = "cardid";
	public static final String name = "name";
	public static final String documenttype = "documenttype";
	public static final String documentid = "documentid";
	public static final String telephone = "telephone";
	public static final String cardtype = "cardtype";
	public static final String creditcardvalidate = "creditcardvalidate";
	public static final String lastthreenumber = "lastthreenumber";
	public static final String result = "result";
	public static final String bankcode = "bankcode";
	public static final String bankname = "bankname";
	public static final String pathno = "pathno";
	public static final String textcode = "textcode";
	/**
	 * These sit alongside produid and channelserialno above; each pair differs in text, so picking
	 * the wrong identifier compiles fine but names another field.
	 */
	public static final String oldproduid = "oldproduid";
	public static final String oldchannelserialno = "oldchannelserialno";
	public static final String servicename = "servicename";
	public static final String channel = "channel";
	public static final String signid = "signid";
	public static final String signcontent = "signcontent";
	public static final String textcodeid = "textcodeid";
	public static final String messagedata = "messagedata";
	/**
	 * code_desc through end_time keep underscores in their text, unlike most keys here, so the
	 * underscore is part of the key.
	 */
	public static final String code_desc = "code_desc";
	public static final String verify_code = "verify_code";
	public static final String start_time = "start_time";
	public static final String end_time = "end_time";
	public static final String page = "page";
	public static final String rows = "rows";
	public static final String total = "total";
	public static final String datajson = "datajson";
	public static final String code = "code";
	public static final String message = "message";
	public static final String type = "type";
	/**
	 * template_id_short, further down, is a separate key and not a variant of this value.
	 */
	public static final String appid = "appid";
	public static final String template_id = "template_id";
	public static final String openid = "openid";
	public static final String data = "data";
	public static final String records = "records";
	/**
	 * isMobile through unNormal keep mixed case in their text; chekResult's value repeats that
	 * spelling exactly.
	 */
	public static final String isMobile = "isMobile";
	public static final String isWeChat = "isWeChat";
	public static final String chekResult = "chekResult";
	public static final String isNormal = "isNormal";
	public static final String unNormal = "unNormal";
	public static final String cancelproduid = "cancelproduid";
	public static final String txtype = "txtype";
	public static final String uid = "uid";
	/**
	 * itemid, fronturl and receiveurl are again the property keys BocConstant reads; here they are
	 * names only, not the configured values.
	 */
	public static final String itemid = "itemid";
	public static final String merchantorderid = "merchantorderid";
	public static final String orderfee = "orderfee";
	public static final String fronturl = "fronturl";
	public static final String receiveurl = "receiveurl";
	public static final String corpuserid = "corpuserid";
	public static final String corpusername = "corpusername";
	public static final String postscript = "postscript";
	public static final String reserved = "reserved";
	public static final String settlementdata = "settlementdata";
	/**
	 * agreementno has no separator, while agreement_no further down has an underscore; they are
	 * two constants with different text.
	 */
	public static final String agreementno = "agreementno";
	public static final String status = "status";
	public static final String payfee = "payfee";
	public static final String contractuseriddata = "contractuseriddata";
	public static final String produiddata = "produiddata";
	public static final String produname = "produname";
	public static final String signtime = "signtime";
	public static final String txfactor = "txfactor";
	/**
	 * signdata and datasign are different strings, not aliases.
	 */
	public static final String signdata = "signdata";
	public static final String datasign = "datasign";
	/**
	 * clusterNo, otherData and userBindCardList keep their capital letters as part of the key.
	 */
	public static final String clusterNo = "clusterNo";
	public static final String paytime = "paytime";
	public static final String userfee = "userfee";
	public static final String counterfee = "counterfee";
	public static final String otherData = "otherData";
	public static final String userBindCardList = "userBindCardList";
	/**
	 * Every constant after this one follows the same rule, including desKey, certificate_path,
	 * domain and locdomain, which are also the BocConfig keys behind BocConstant's fields of the
	 * same names.
	 */
	public static final String batchno = "batchno";
	// 短信验证码
	public static final String vericode = "vericode";
	// 敏感数据协议号
	public static final String agreement_no = "agreement_no";
	// 配置文件写入
	public static final String bankList = "bankList";
	// 是否信用卡支付
	public static final String isCreditPay = "isCreditPay";
	// 原订单号
	public static final String oldmerchantorderid = "oldmerchantorderid";
	// 项目收入金额
	public static final String itemfee = "itemfee";
	// 项目附言
	public static final String itempostscript = "itempostscript";
	// 保留字段
	public static final String itemreserved = "itemreserved";
	// 支付总金额
	public static final String totalamount = "totalamount";
	// 分账明细总笔数
	public static final String totalcount = "totalcount";
	// 分账明细
	public static final String paymentdetails = "paymentdetails";
	// 项目编号
	public static final String itemno = "itemno";
	// 分账金额
	public static final String amount = "amount";
	// 文档接口 加签key
	public static final String desKey = "desKey";
	// 文档接口 证书地址
	public static final String certificate_path = "certificate_path";
	// 文档接口 获取收货地址地址域名
	public static final String domain = "domain";
	// 返回任意域名前缀
	public static final String locdomain = "locdomain";
	// 支付方式
	public static final String paymentmeans = "paymentmeans";
	// 条件商品号
	public static final String condproduid = "condproduid";
	// 退款成功回调
	public static final String bgflag = "bgflag";
	// 退款单编号
	public static final String merchantrefundid = "merchantrefundid";
	// 退款金额
	public static final String refundfee = "refundfee";
	// 扣款账号
	public static final String refundaccount = "refundaccount";
	// 通道专网标识
	public static final String pathmerid = "pathmerid";
	// 销方纳税人识别号
	public static final String taxpayerid = "taxpayerid";
	// 销方账户号
	public static final String saleaccountno = "saleaccountno";
	// 买方名称
	public static final String buyername = "buyername";
	// 买方纳税人识别号
	public static final String buyertaxpayerid = "buyertaxpayerid";
	// 买方此地址
	public static final String buyeraddr = "buyeraddr";
	// 买方电话
	public static final String buyermobile = "buyermobile";
	// 买方账号
	public static final String buyeraccountno = "buyeraccountno";
	// 门店编码
	public static final String storecode = "storecode";
	// 买方邮箱
	public static final String buyeremail = "buyeremail";
	// 收款人电话
	public static final String collectorphone = "collectorphone";
	// 开票人
	public static final String drawer = "drawer";
	// 收款人
	public static final String payee = "payee";
	// 复核人
	public static final String checker = "checker";
	// 价税合计
	public static final String pricetaxamount = "pricetaxamount";
	// 税务机关编码
	public static final String issueaddresscode = "issueaddresscode";
	// 设备类型
	public static final String eqpttype = "eqpttype";
	// 机器码
	public static final String machinecode = "machinecode";
	// 开票终端标识
	public static final String teminalflag = "teminalflag";
	// 开票类型
	public static final String invoicekind = "invoicekind";
	// 金税盘码
	public static final String taxdiskcode = "taxdiskcode";
	// 金税盘口令
	public static final String taxdiskpwd = "taxdiskpwd";
	// 开票签名口令
	public static final String taxsignpwd = "taxsignpwd";
	// 货物或应税劳务、服务列表信息
	public static final String warelistinfo = "warelistinfo";
	// 货物或应税劳务服务名称
	public static final String warename = "warename";
	// 计量单位
	public static final String unit = "unit";
	// 规格型号
	public static final String standard = "standard";
	// 数量
	public static final String count = "count";
	// 单价
	public static final String unitprice = "unitprice";
	// 税收分类编码
	public static final String wareno = "wareno";
	// 减免金额
	public static final String discountamount = "discountamount";
	// 税率
	public static final String taxrate = "taxrate";
	// 号码属性，0-正常，1-部分代开，2-全部代开，3-报废，4-作废
	public static final String regtype = "regtype";
	// 发票号码
	public static final String invoicenum = "invoicenum";
	// 原发票号码
	public static final String oldinvoicenum = "oldinvoicenum";
	// 发票代码
	public static final String invoicecode = "invoicecode";
	// 需要获取商品Item项标识, 0:否 1:是，默认0
	public static final String needItem = "needItem";
	// 红字原因
	public static final String revokereson = "revokereson";
	// 红字信息表编号
	public static final String redinfocode = "redinfocode";
	// 通知单号
	public static final String noticeordercode = "noticeordercode";
	// 发票开具辅助方
	public static final String taxreceiptfacilitator = "taxreceiptfacilitator";
	// 发票种类
	public static final String taxreceipttype = "taxreceipttype";
	// 开票分类
	public static final String category = "category";
	// 发票开具源
	public static final String issuesource = "issuesource";
	// 介质类型
	public static final String mediumtype = "mediumtype";
	// 优惠政策标识
	public static final String yhzcbs = "yhzcbs";
	// 零税率标识
	public static final String lslbs = "lslbs";
	// 增值税特殊管理
	public static final String zzstsgl = "zzstsgl";
	// 模板ID短ID
	public static final String template_id_short = "template_id_short";
	// 行业
	public static final String industry_id1 = "industry_id1";
	// 行业
	public static final String industry_id2 = "industry_id2";
	// URL
	public static final String url = "url";
	// 签名信息
	public static final String signmsg = "signmsg";
	// 请求数据Des加密
	public static final String reqdataDes = "reqdataDes";

}
