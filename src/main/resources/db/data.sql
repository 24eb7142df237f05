-- Seed rows a first run needs. Addresses of outside systems point at this machine.

INSERT INTO XZQH (BH, PBH, MC, WURL) VALUES ('421100', NULL, '黄冈市', 'http://127.0.0.1:19094/webservices/wwmhservice');
INSERT INTO XZQH (BH, PBH, MC, WURL) VALUES ('421102', '421100', '黄州区', 'http://127.0.0.1:19094/webservices/wwmhservice');

INSERT INTO YSB_DECLARE_SETTINGS (ID, INFOS) VALUES ('1', '网上预申报须知：申请人应如实填写申请信息并上传材料。');

INSERT INTO COMM_BOARD (ID, BT, JZRQ, SFYX) VALUES ('1', '不动产登记公告（已截止）', DATE '2020-01-31', '1');
INSERT INTO COMM_BOARD (ID, BT, JZRQ, SFYX) VALUES ('2', '不动产登记公告', DATE '2099-12-31', '1');

-- web services of the registration system (all on the stand-in, standin.bdc.RegistrationSystem, port 19094)
INSERT INTO XTCS (CSMC, CSGZ) VALUES ('wb_url', 'http://127.0.0.1:19094/webservices/WWMH_Service');
INSERT INTO XTCS (CSMC, CSGZ) VALUES ('dx_url', 'http://127.0.0.1:19094/webservices/WWMH_Service');
INSERT INTO XTCS (CSMC, CSGZ) VALUES ('zjk_web_url', 'http://127.0.0.1:19094/webservices/XYZZSH');
INSERT INTO XTCS (CSMC, CSGZ) VALUES ('zjk_webHtxx_url', 'http://127.0.0.1:19094/webservices/querySPFBA');
INSERT INTO XTCS (CSMC, CSGZ) VALUES ('zjk_webJyxx_url', 'http://127.0.0.1:19094/webservices/JYXX_Service');
-- the housing trading system's web service (standin.jyxt.TradingSystem, port 19140)
INSERT INTO XTCS (CSMC, CSGZ) VALUES ('wb_url_jy', 'http://127.0.0.1:19140/jyxt/WWMH_Service');
-- declarations are sent by their flow to the registration system ('1': only mark them sent)
INSERT INTO XTCS (CSMC, CSGZ) VALUES ('qysbtstype', '0');

INSERT INTO REG_SQDJSY (PROCESS, BUSITEMCODE, DJQL, DJLX) VALUES ('200,42', '02_sqspb', '国有建设用地使用权/房屋所有权', '转移登记');
INSERT INTO REG_SQDJSY (PROCESS, BUSITEMCODE, DJQL, DJLX) VALUES ('300', '02_sqspb', '国有建设用地使用权/房屋所有权', '变更登记');
INSERT INTO APP_DJLX (DJLX, DJLXMC, ALIAS) VALUES ('200', '转移登记', '二手房过户');
INSERT INTO APP_DJLX (DJLX, DJLXMC, ALIAS) VALUES ('300', '变更登记', '权属变更');
INSERT INTO APP_COUNTER (CT_TAG, CT_VALUE) VALUES ('1', '19700101');
INSERT INTO APP_COUNTER (CT_TAG, CT_VALUE) VALUES ('2', '1');

-- one enterprise declaration with two attachment files (src/main/webapp/AFFIX/YS202401010001/)
INSERT INTO QYSB_PROCESS (SLID, PRO_STATE) VALUES ('YS202401010001', '2');
INSERT INTO QYSB_AFFIXDIR (AX_OWNER, SLID, MLMC, FJML, CLLX) VALUES ('DIR1', 'YS202401010001', '身份证明', '1', 'sfzm');
INSERT INTO QYSB_AFFIXDIR (AX_OWNER, SLID, MLMC, FJML, CLLX) VALUES ('DIR2', 'YS202401010001', '房屋买卖合同', '1', 'htxx');
INSERT INTO QYSB_AFFIX (AX_IDENT, SLID, AX_OWNER, AX_NAME, AX_PATH, AX_ORDER)
    VALUES ('AX1', 'YS202401010001', 'DIR1', '身份证.png', 'YS202401010001/sfz.png', 1);
INSERT INTO QYSB_AFFIX (AX_IDENT, SLID, AX_OWNER, AX_NAME, AX_PATH, AX_ORDER)
    VALUES ('AX2', 'YS202401010001', 'DIR2', '合同.png', 'YS202401010001/ht.png', 1);

-- identity verification: two users, not yet verified
INSERT INTO YSB_USER (ZTID, XM, ZJHM) VALUES ('U001', '张三', '420000199001010011');
INSERT INTO YSB_USER (ZTID, XM, ZJHM) VALUES ('U002', '李四', '420000198502020022');
-- payments: the payment transaction in use (bean shiyanPay, pingxiangPay, pingxiangBocPay or yiningPay); the WeChat pay
-- merchant of the WeChat pay and BOC stand-ins (standin.wxpay.WeChatPay, standin.boc.BocGateway), read at start by
-- Quartz.initWxParams
INSERT INTO XTCS (CSMC, CSGZ) VALUES ('pay_transaction', 'shiyanPay');
INSERT INTO XTCS (CSMC, CSGZ) VALUES ('app_id', 'wx5a1f00c0d3b1e001');
INSERT INTO XTCS (CSMC, CSGZ) VALUES ('pay_mch_id', '1900000001');
INSERT INTO XTCS (CSMC, CSGZ) VALUES ('pay_key', '8c2b7e0d4f6a91b35e70c4d2a9f18b63');
INSERT INTO XTCS (CSMC, CSGZ) VALUES ('pay_notify_url', 'http://127.0.0.1:8080/module/wxpay/wxpayView/payment/notifyUrl.do');

-- Archive checks, parameters, hall queue, contract attachments
-- archive-check purposes, applicants' roles and ways to receive the result (dictionaries), the notice, the
-- materials per purpose
INSERT INTO COMM_SJZD (SJZDID, SJZDLBBM, VAL, MC, XH) VALUES ('CDMD1', 'CDMD', '1', '办理抵押贷款', 1);
INSERT INTO COMM_SJZD (SJZDID, SJZDLBBM, VAL, MC, XH) VALUES ('CDMD2', 'CDMD', '2', '诉讼', 2);
INSERT INTO COMM_SJZD (SJZDID, SJZDLBBM, VAL, MC, XH) VALUES ('CDSQRSF1', 'CDSQRSF', '1', '权利人', 1);
INSERT INTO COMM_SJZD (SJZDID, SJZDLBBM, VAL, MC, XH) VALUES ('CDSQRSF2', 'CDSQRSF', '2', '利害关系人', 2);
INSERT INTO COMM_SJZD (SJZDID, SJZDLBBM, VAL, MC, XH) VALUES ('CDJGTJFS1', 'CDJGTJFS', '1', '自取', 1);
INSERT INTO COMM_SJZD (SJZDID, SJZDLBBM, VAL, MC, XH) VALUES ('CDJGTJFS2', 'CDJGTJFS', '2', '邮寄', 2);
INSERT INTO YSB_ARCHIVES_SETTINGS (ID, CDXZ) VALUES ('1', '查档须知：申请人须上传身份证明及查档目的所需的材料。');
INSERT INTO YSB_ARCHIVES_MATERIAL (YWLB, CLBM, CLMC, SFBX, XH) VALUES ('1', 'sfzm', '身份证明', '1', 1);
INSERT INTO YSB_ARCHIVES_MATERIAL (YWLB, CLBM, CLMC, SFBX, XH) VALUES ('1', 'dkht', '借款合同', '1', 2);
INSERT INTO YSB_ARCHIVES_MATERIAL (YWLB, CLBM, CLMC, SFBX, XH) VALUES ('2', 'sfzm', '身份证明', '1', 1);
INSERT INTO YSB_ARCHIVES_MATERIAL (YWLB, CLBM, CLMC, SFBX, XH) VALUES ('2', 'lawh', '法院立案文书', '1', 2);
INSERT INTO COMM_JHXX (DTMC, CKMC, YWLX, DQHM, DDRS) VALUES ('黄州区登记大厅', '1号窗口', '转移登记', 'A012', 3);
INSERT INTO COMM_JHXX (DTMC, CKMC, YWLX, DQHM, DDRS) VALUES ('黄州区登记大厅', '2号窗口', '抵押登记', 'B005', 0);
INSERT INTO YSB_CLFHT_AFFIXDIC (YWLB, MLMC, SFBX, XH) VALUES ('200', '存量房买卖合同', '1', 1);
INSERT INTO YSB_CLFHT_AFFIXDIC (YWLB, MLMC, SFBX, XH) VALUES ('200', '资金监管协议', '0', 2);

-- Registration applications (ReservApi, HSAPP_Service)
-- the tax system's housing-transaction interface (stand-in standin.tax.TaxSystem, port 19120), hours to pay a fee bill,
-- the app's version
INSERT INTO XTCS (CSMC, CSGZ) VALUES ('sw_url', 'http://127.0.0.1:19120/');
INSERT INTO XTCS (CSMC, CSGZ) VALUES ('zf_timeout', '48');
INSERT INTO XTCS (CSMC, CSGZ) VALUES ('app_version', '1.0.0');
-- registration types that can be applied for, by area; form fields and material catalogue of a type
INSERT INTO REG_BDCLX (BDCLX, BDCLXMC) VALUES ('fw', '房屋');
INSERT INTO REG_BDCLX (BDCLX, BDCLXMC) VALUES ('td', '土地');
INSERT INTO REG_DJLX (DJLXBM, DJLXMC, CQLYBM, CQLYMC, DJDLBM, DJDLMC, BDCLX, LCLX, SFZDLZ, XH)
    VALUES ('200', '转移登记', '42', '买卖', '2', '转移登记', 'fw', 'ZYDJ', '1', 1);
INSERT INTO REG_DJLX (DJLXBM, DJLXMC, CQLYBM, CQLYMC, DJDLBM, DJDLMC, BDCLX, LCLX, SFZDLZ, XH)
    VALUES ('300', '变更登记', NULL, NULL, '3', '变更登记', 'fw', 'TDJFWQSZSBHZDJ', '0', 2);
INSERT INTO REG_DJLX_AREA (DJLXBM, QXDM) VALUES ('200', '421102');
INSERT INTO REG_DJLX_AREA (DJLXBM, QXDM) VALUES ('300', '421102');
INSERT INTO REG_DJLX_AREA (DJLXBM, QXDM) VALUES ('300', '421100');
INSERT INTO YSB_FORM_CONFIG (YWLB, ZDMC, ZDBT, SFBT, XH) VALUES ('200', 'QDJG', '成交价格', '1', 1);
INSERT INTO YSB_FORM_CONFIG (YWLB, ZDMC, ZDBT, SFBT, XH) VALUES ('200', 'DJYY', '登记原因', '1', 2);
INSERT INTO QYSB_AFFIXDIC (DJLX, MLMC, FJML, CLLX, XH) VALUES ('200', '身份证明', '1', 'sfzm', 1);
INSERT INTO QYSB_AFFIXDIC (DJLX, MLMC, FJML, CLLX, XH) VALUES ('200', '房屋买卖合同', '1', 'htxx', 2);
INSERT INTO QYSB_AFFIXDIC (DJLX, MLMC, FJML, CLLX, XH) VALUES ('200', '完税证明', '0', 'wszm', 3);
INSERT INTO QYSB_AFFIXDIC (DJLX, MLMC, FJML, CLLX, XH) VALUES ('300', '身份证明', '1', 'sfzm', 1);
-- dictionary of id types
INSERT INTO COMM_SJZD (SJZDID, SJZDLBBM, VAL, MC, SJID, SJZDPYM, BZ, XH) VALUES ('ZJZL1', 'ZJZL', '1', '身份证', NULL, 'SFZ', '-', 1);
INSERT INTO COMM_SJZD (SJZDID, SJZDLBBM, VAL, MC, SJID, SJZDPYM, BZ, XH) VALUES ('ZJZL11', 'ZJZL', '11', '居民身份证', '1', 'JMSFZ', '-', 2);
INSERT INTO COMM_SJZD (SJZDID, SJZDLBBM, VAL, MC, SJID, SJZDPYM, BZ, XH) VALUES ('ZJZL2', 'ZJZL', '2', '护照', NULL, 'HZ', '-', 3);
-- a declaration whose fee bill was not paid in time: the payment-timeout timer (TestListener) voids it at start
INSERT INTO QYSB_REC (SLID, DJLX, LCMC, QXDM, TIMEOUT) VALUES ('YS202401010002', '200', '转移登记', '421102', TIMESTAMP '2024-01-03 00:00:00');
INSERT INTO QYSB_H_DJ (SLID, OID, FWID, BDCDYH, HZL) VALUES ('YS202401010002', '1', 'F003', '421102002001GB00002F00020001', '黄州区西湖路8号2栋201室');
-- online declarations: the government network (standin.zww.GovernmentNetwork) and its application account; the developer
-- must have bound buildings; houses are checked at the registration system before a declaration (ywjy)
INSERT INTO XTCS (CSMC, CSGZ) VALUES ('zww_url', 'http://127.0.0.1:19150');
INSERT INTO XTCS (CSMC, CSGZ) VALUES ('zww_appid', 'bdcwwsb');
INSERT INTO XTCS (CSMC, CSGZ) VALUES ('zww_secret', 'zww-secret');
INSERT INTO XTCS (CSMC, CSGZ) VALUES ('sfkqbindlp', '1');
INSERT INTO XTCS (CSMC, CSGZ) VALUES ('ywjy', '1');
INSERT INTO ZWW_CODE (QXDM, ZWWCODE) VALUES ('421100', '11421100MB1234567X');
INSERT INTO ZWW_CODE (QXDM, ZWWCODE) VALUES ('421102', '11421102MB1234568X');
-- a person and a developer bound to building 1 of 东门路1号 (houses F001, F002 of the registration system)
INSERT INTO QYSB_USER (US_CODE, US_NAME, ZJLX, ZJHM, US_PHONE, USERTYPE, FRLB)
    VALUES ('zhangsan', '张三', '1', '420000199001010011', '13800000001', '0', NULL);
INSERT INTO QYSB_USER (US_CODE, US_NAME, ZJLX, ZJHM, US_PHONE, USERTYPE, FRLB)
    VALUES ('dmzy', '黄冈市东门置业有限公司', '3', '91421100MA4900001X', '13800000003', '1', '2');
INSERT INTO QYSB_USER_XM (USERID, XMLX, XMID) VALUES ('dmzy', 'xm', '421102001001GB00001F0001');
INSERT INTO WWSB_DJLX (USERTYPE, DJLX, CODE, NAME, SXBM, PX) VALUES ('0', '200', '200', '转移登记', '11421100MB1234567X4421020002000', 1);
INSERT INTO WWSB_DJLX (USERTYPE, DJLX, CODE, NAME, SXBM, PX) VALUES ('1', '200', '130300', '转移登记（企业）', '11421100MB1234567X4421020003000', 1);
INSERT INTO COMM_SJZD (SJZDID, SJZDLBBM, VAL, MC, SJID, SJZDPYM, BZ, XH) VALUES ('Z2', 'ZJZL', '3', '统一社会信用代码', NULL, 'TYSHXYDM', '', 2);
INSERT INTO COMM_SJZD (SJZDID, SJZDLBBM, VAL, MC, SJID, SJZDPYM, BZ, XH) VALUES ('Y1', 'DJYY', '1', '转移', NULL, 'ZY', '', 1);
INSERT INTO COMM_SJZD (SJZDID, SJZDLBBM, VAL, MC, SJID, SJZDPYM, BZ, XH) VALUES ('Y2', 'DJYY', '11', '买卖', '1', 'MM', '', 2);
INSERT INTO COMM_SJZD (SJZDID, SJZDLBBM, VAL, MC, SJID, SJZDPYM, BZ, XH) VALUES ('Y3', 'DJYY', '12', '赠与', '1', 'ZY', '', 3);
INSERT INTO WWSB_SQBPZ (USERTYPE, DJLX, ZDMC, ZDBT, ZDLX, SJZDLBBM, SFBT, PX) VALUES ('0', '200', 'ZL', '坐落', 'text', NULL, '1', 1);
INSERT INTO WWSB_SQBPZ (USERTYPE, DJLX, ZDMC, ZDBT, ZDLX, SJZDLBBM, SFBT, PX) VALUES ('0', '200', 'DJYY', '登记原因', 'select', 'DJYY', '1', 2);
INSERT INTO WWSB_SQBPZ (USERTYPE, DJLX, ZDMC, ZDBT, ZDLX, SJZDLBBM, SFBT, PX) VALUES ('1', '200', 'QDJG', '取得价格', 'text', NULL, '1', 1);
INSERT INTO WWSB_SQBPZ (USERTYPE, DJLX, ZDMC, ZDBT, ZDLX, SJZDLBBM, SFBT, PX) VALUES ('1', '200', 'ZJZL', '证件种类', 'select', 'ZJZL', '1', 2);
INSERT INTO WWSB_AFFIXDIC (USERTYPE, DJLX, CLID, MLMC, FJML, CLLX, PX) VALUES ('0', '200', 'C01', '身份证明', '1', 'sfzm', 1);
INSERT INTO WWSB_AFFIXDIC (USERTYPE, DJLX, CLID, MLMC, FJML, CLLX, PX) VALUES ('0', '200', 'C02', '不动产权证书', '1', 'bdcqzs', 2);
INSERT INTO WWSB_AFFIXDIC (USERTYPE, DJLX, CLID, MLMC, FJML, CLLX, PX) VALUES ('1', '200', 'C01', '营业执照', '1', 'yyzz', 1);
INSERT INTO WWSB_AFFIXDIC (USERTYPE, DJLX, CLID, MLMC, FJML, CLLX, PX) VALUES ('1', '200', 'C02', '房屋买卖合同', '1', 'htxx', 2);
INSERT INTO WWSB_AFFIXDIC (USERTYPE, DJLX, CLID, MLMC, FJML, CLLX, PX) VALUES ('1', '200', 'C03', '授权委托书', '0', 'sqwts', 3);
INSERT INTO QYSB_MJPZ (DJLX, MJ, MJ1, DY) VALUES ('200', 'SCJZMJ', '3', 'readonly');
INSERT INTO QYSB_BZPZ (DJLX, BZSXTJ, BZSXJG) VALUES ('200', 'cs0 gt 1', 'DH');
INSERT INTO QYSB_BZJG (BZSXJG, BZNR) VALUES ('DH', '多户申报，请逐户核对面积');
INSERT INTO QYSB_DXMB (CODE, FIRST) VALUES ('130300', '您的不动产登记申请已提交，请等待审核。');
-- WeChat official account (standin.wechat.WeChatApi): access-token grant type, ticket type and app secret, read at start
-- by Quartz.initWxParams
INSERT INTO XTCS (CSMC, CSGZ) VALUES ('wx_grant_type', 'client_credential');
INSERT INTO XTCS (CSMC, CSGZ) VALUES ('wx_type', 'jsapi');
INSERT INTO XTCS (CSMC, CSGZ) VALUES ('secret_key', '3f9d2c7a1b6e48d09a5c7e1f2b3d4a6c');
-- Online declarations: my applications, family, payment details, scans
-- a declaration of the developer 东门置业 (house F001, use 10 housing) sent to the registration system, which holds its
-- progress (standin.bdc.RegistrationSystem checkProgress); 李四's family; the fee items of a transfer; its materials
INSERT INTO QYSB_REC (SLID, DJLX, LCMC, QXDM, ZWWSLID, ZWWSXBM, ZWWZDY)
    VALUES ('YS202401050001', '200', '转移登记（企业）', '421102', '421102X2024010500000000001X', '11421100MB1234567X4421020003000', '');
INSERT INTO QYSB_REQ (SLID, DJLX, QXDM, ZL, QLR, QLR2)
    VALUES ('YS202401050001', '200', '421102', '黄州区东门路1号1栋101室', '李四', '张三');
INSERT INTO QYSB_H_DJ (SLID, OID, FWID, BDCDYH, HZL, FWYT1)
    VALUES ('YS202401050001', '1', 'F001', '421102001001GB00001F00010001', '黄州区东门路1号1栋101室', '10');
INSERT INTO QYSB_PROCESS (SLID, ZL, PRO_STATE, PRO_DQHJ, LCMC, QLR, QLR2, QXDM, BDCSLID, LR_USER, PRO_USERS)
    VALUES ('YS202401050001', '黄州区东门路1号1栋101室', '4', '2', '转移登记（企业）', '李四', '张三', '421102', 'BDC0900001', 'dmzy', '|dmzy|');
INSERT INTO QYSB_JTCY (ID, SLID, QLRID, JTCYMC, ZJZL, ZJHM, GX)
    VALUES ('JTCY0', 'YS202401050001', 'Q420000198502020022', '王芳', '1', '420000198703030044', '配偶');
INSERT INTO WWSB_JFXM (DJLX, YT, SFXMMC, SFJE, PX) VALUES ('200', '住房', '住房登记费', '80', 1);
INSERT INTO WWSB_JFXM (DJLX, YT, SFXMMC, SFJE, PX) VALUES ('200', '非住房', '非住房登记费', '550', 2);
INSERT INTO WWSB_JFXM (DJLX, YT, SFXMMC, SFJE, PX) VALUES ('200', NULL, '证书工本费', '10', 3);
INSERT INTO QYSB_AFFIXDIR (SLID, AX_OWNER, MLMC, FJML, CLLX) VALUES ('YS202401050001', 'YS202401050001-C01', '营业执照', '1', 'yyzz');
INSERT INTO QYSB_AFFIXDIR (SLID, AX_OWNER, MLMC, FJML, CLLX) VALUES ('YS202401050001', 'YS202401050001-C02', '房屋买卖合同', '1', 'htxx');
-- area beans: Anqing (AREA aq) on the registration-system stand-in; the Huanggang counties Huangmei, Qichun and
-- Yingshan (AREA hghm, hgqc, hgys) have no WURL: another registration system serves them (other_bdc in ehb_interface.xml,
-- standin.otherbdc.OtherRegistrationSystem)
INSERT INTO XZQH (BH, PBH, MC, WURL) VALUES ('340800', '340000', '安庆市', 'http://127.0.0.1:19094/webservices/wwmhservice');
INSERT INTO XZQH (BH, PBH, MC, WURL) VALUES ('421127', '421100', '黄梅县', NULL);
INSERT INTO XZQH (BH, PBH, MC, WURL) VALUES ('421126', '421100', '蕲春县', NULL);
INSERT INTO XZQH (BH, PBH, MC, WURL) VALUES ('421124', '421100', '英山县', NULL);
INSERT INTO ZWW_CODE (QXDM, ZWWCODE) VALUES ('421127', '11421127MB1234569X');
-- Online declarations: the rest of MainApi
-- the applicants of YS202401050001: 李四 (right holder, owner of house F003 at the registration system) buying from 张三;
-- a second declaration of 东门置业, submitted, to withdraw or void (wwsb.zww.updatePorstate)
INSERT INTO QYSB_QLRLB (SLID, SXH, QLRID, QLRMC, ZJZL, ZJHM, BZ)
    VALUES ('YS202401050001', '1', 'Q420000198502020022', '李四', '1', '420000198502020022', '0');
INSERT INTO QYSB_QLRLB (SLID, SXH, QLRID, QLRMC, ZJZL, ZJHM, BZ)
    VALUES ('YS202401050001', '2', 'Q420000199001010011', '张三', '1', '420000199001010011', '1');
INSERT INTO QYSB_QLR (QLRID, QLRMC, QLRLX, ZJZL, ZJHM) VALUES ('Q420000198502020022', '李四', '1', '1', '420000198502020022');
INSERT INTO QYSB_QLR (QLRID, QLRMC, QLRLX, ZJZL, ZJHM) VALUES ('Q420000199001010011', '张三', '1', '1', '420000199001010011');
INSERT INTO QYSB_REC (SLID, DJLX, LCMC, QXDM, ZWWSLID, ZWWSXBM, ZWWZDY)
    VALUES ('YS202401050002', '200', '转移登记（企业）', '421102', '421102X2024010600000000002X', '11421100MB1234567X4421020003000', '');
INSERT INTO QYSB_PROCESS (SLID, ZL, PRO_STATE, LCMC, QXDM, LR_USER, PRO_USERS)
    VALUES ('YS202401050002', '黄州区东门路1号1栋102室', '2', '转移登记（企业）', '421102', 'dmzy', '|dmzy|');
-- two declarations whose tax transactions (standin.tax.TaxSystem) were declared days ago: HS202401050001
-- unpaid (QuartzAnQingFlowCancelSw voids it), HS202401050002 with its fees paid
INSERT INTO QYSB_REC (SLID, DJLX, LCMC, QXDM, JYUUID, SFWS, CJSJ, SWSJ)
    VALUES ('HS202401050001', '200', '转移登记', '421102', 'JYHS202401050001', '0', TIMESTAMP '2024-01-05 09:00:00', TIMESTAMP '2024-01-05 10:00:00');
INSERT INTO QYSB_PROCESS (SLID, ZL, PRO_STATE, PRO_DQHJ) VALUES ('HS202401050001', '黄州区东门路1号1栋101室', '1', '3');
INSERT INTO QYSB_REC (SLID, DJLX, LCMC, QXDM, JYUUID, SFWS, CJSJ, SWSJ)
    VALUES ('HS202401050002', '200', '转移登记', '421102', 'JYHS202401050002', '0', TIMESTAMP '2024-01-05 09:00:00', TIMESTAMP '2024-01-05 10:00:00');
INSERT INTO QYSB_PROCESS (SLID, ZL, PRO_STATE, PRO_DQHJ) VALUES ('HS202401050002', '黄州区东门路1号1栋102室', '1', '3');
INSERT INTO QYSB_SFJN_REC (SLID, RETURN_CODE, WORKCONDITION) VALUES ('HS202401050002', '02', '1');
-- a counter-terminal declaration HS202401060001 opened by user U001: 张三 sells house F001 (mortgaged) to 李四,
-- accepted by the registration system as YS202401010001 (its fees are there), with contract, interview record and mailing
INSERT INTO QYSB_REC (SLID, DJLX, LCMC, QXDM, CNR, CNSJ) VALUES ('HS202401060001', '200', '转移登记', '421102', '李四', '2024-01-06');
INSERT INTO QYSB_PROCESS (SLID, ZL, PRO_STATE, PRO_DQHJ, LCMC, QXDM, LR_USER, BDCSLID)
    VALUES ('HS202401060001', '黄州区东门路1号1栋101室', '1', '3', '转移登记', '421102', 'U001', 'YS202401010001');
INSERT INTO QYSB_REQ (SLID, DJLX, QXDM, YBDCQZH, BDCDYH, ZL, MJ, QDJG, QLR, FWYT)
    VALUES ('HS202401060001', '200', '421102', '鄂(2020)黄冈市不动产权第0000101号', '421102001001GB00001F00010001',
            '黄州区东门路1号1栋101室', '120.50', '800000', '李四', '住宅');
INSERT INTO QYSB_H_DJ (SLID, OID, FWID, BDCDYH, HZL, YBDCQZH, QXDM, SCJZMJ, FWYT1, TDYT, KSSYNX, JSSYNX, DYZT)
    VALUES ('HS202401060001', '1', 'F001', '421102001001GB00001F00010001', '黄州区东门路1号1栋101室',
            '鄂(2020)黄冈市不动产权第0000101号', '421102', '120.50', '住宅', '城镇住宅用地', '2010-01-01', '2080-01-01', '1');
INSERT INTO QYSB_QLRLB (SLID, SXH, QLRID, QLRMC, ZJZL, ZJHM, BZ) VALUES ('HS202401060001', '1', 'HSQ1', '张三', '1', '420000199001010011', '1');
INSERT INTO QYSB_QLRLB (SLID, SXH, QLRID, QLRMC, ZJZL, ZJHM, BZ) VALUES ('HS202401060001', '1', 'HSQ2', '李四', '1', '420000198502020022', '0');
INSERT INTO QYSB_QLR (QLRID, QLRMC, QLRLX, ZJZL, ZJHM, DH, GYFS, QLBL) VALUES ('HSQ1', '张三', '1', '1', '420000199001010011', '13800000001', '0', '100');
INSERT INTO QYSB_QLR (QLRID, QLRMC, QLRLX, ZJZL, ZJHM, DH, GYFS, QLBL) VALUES ('HSQ2', '李四', '1', '1', '420000198502020022', '13800000002', '0', '100');
INSERT INTO QYSB_HOUSE_TABLE (SLID, ZL, BDCDYH, HTBH, QLR, QLRZJBH, QLR2, QLRZJBH2, GYQK, YBDCQZH, SCJZMJ, FWYT, QDJG, JYRQ, QDDD)
    VALUES ('HS202401060001', '黄州区东门路1号1栋101室', '421102001001GB00001F00010001', 'CLF2024000101', '张三',
            '420000199001010011', '李四', '420000198502020022', '单独所有', '鄂(2020)黄冈市不动产权第0000101号', '120.50',
            '住宅', '800000', '2024-01-06', '黄州区不动产登记中心');
INSERT INTO QYSB_XWBL (SLID, XWR, BXWR, NF, YF, RQ, XWDD) VALUES ('HS202401060001', '王登记', '李四', '2024', '01', '06', '黄州区不动产登记中心');
INSERT INTO QYSB_POSTMAIL (SLID, YDBH, SJR, SFZHM, LXDH, SJDZ, SJRQ)
    VALUES ('HS202401060001', 'EMS2024010601', '李四', '420000198502020022', '13800000002', '黄州区西湖路8号2栋201室', '2024-01-08');

-- Notices, articles, reservations, advice
UPDATE COMM_BOARD SET NR = '下列不动产登记事项公告期已满。', FBSJ = DATE '2020-01-01', KSRQ = DATE '2020-01-01' WHERE ID = '1';
UPDATE COMM_BOARD SET NR = '黄州区东门路1号1栋首次登记公告，公告期内有异议者请书面提出。', FBSJ = DATE '2024-01-02',
    KSRQ = DATE '2024-01-02' WHERE ID = '2';
INSERT INTO COMM_MH_ARTTYPE (CODE, PCODE, MC, XH) VALUES ('zcfg', NULL, '政策法规', 1);
INSERT INTO COMM_MH_ARTTYPE (CODE, PCODE, MC, XH) VALUES ('bszn', NULL, '办事指南', 2);
INSERT INTO COMM_MH_ARTICLE (ID, LMBM, BT, TEXT, FBSJ, SFFB) VALUES ('A1', 'zcfg', '不动产登记暂行条例',
    '<p>为整合不动产登记职责，规范登记行为，制定本条例。</p><img src="../../AFFIX/article/tl.png"/>', DATE '2024-01-05', '1');
INSERT INTO COMM_MH_ARTICLE (ID, LMBM, BT, TEXT, FBSJ, SFFB) VALUES ('A2', 'bszn', '二手房转移登记办事指南',
    '<p>申请人持身份证明、不动产权证书和买卖合同到登记大厅申请。</p>', DATE '2024-01-06', '1');
INSERT INTO COMM_MH_ARTICLE (ID, LMBM, BT, TEXT, FBSJ, SFFB) VALUES ('A3', 'bszn', '抵押登记办事指南（草稿）',
    '<p>未发布。</p>', DATE '2024-01-07', '0');
INSERT INTO COMM_MH_QUESTION_TYPE (ID, PID, MC, XH) VALUES ('Q1', NULL, '登记', 1);
INSERT INTO COMM_MH_QUESTION_TYPE (ID, PID, MC, XH) VALUES ('Q11', 'Q1', '转移登记', 2);
INSERT INTO COMM_MH_QUESTION (ID, TYPEID, WT, DA, XH) VALUES ('W1', 'Q11', '二手房过户要带哪些材料？',
    '买卖双方的身份证明、不动产权证书、买卖合同和完税证明。', 1);
INSERT INTO COMM_MH_QUESTION (ID, TYPEID, WT, DA, XH) VALUES ('W2', 'Q11', '过户多久能拿证？', '受理后5个工作日。', 2);
INSERT INTO COMM_CONTACT (ID, MC, DZ, LXDH, BGSJ, XH) VALUES ('C1', '黄州区不动产登记大厅', '黄州区东门路1号',
    '0713-8000001', '工作日 9:00-12:00 14:00-17:00', 1);
-- reservations: the notice, two business types, a hall of 黄州区 with two windows, the working days from today on, the
-- phone of the reservation administrator (dictionary YYGLY)
INSERT INTO YY_QJSZ (ID, YYXZ, MYSYZL) VALUES ('1', '预约须知：请按预约时间携带身份证明到窗口办理，爽约3次将被列入黑名单。', 3);
INSERT INTO YY_SZ (YWLB, MC, MYSYL, MRMTZDYYL, YYJGTS, KYYTS, XH) VALUES ('200', '转移登记', 2, 1, 1, 6, 1);
INSERT INTO YY_SZ (YWLB, MC, MYSYL, MRMTZDYYL, YYJGTS, KYYTS, XH) VALUES ('400', '抵押登记', 2, 2, 0, 5, 2);
INSERT INTO YY_DT (CODE, MC, DZ, QXDM, XH) VALUES ('DT01', '黄州区不动产登记大厅', '黄州区东门路1号', '421102', 1);
INSERT INTO YY_CK (ID, BSDT_CODE, MC, BLYW, SWKS, SWJS, XWKS, XWJS, SWYYSL, XWYYSL, SWSJFD, XWSJFD, XH)
    VALUES ('CK01', 'DT01', '1号窗口', '200,400', '09:00', '12:00', '14:00', '17:00', 6, 3, 60, 90, 1);
INSERT INTO YY_CK (ID, BSDT_CODE, MC, BLYW, SWKS, SWJS, XWKS, XWJS, SWYYSL, XWYYSL, SWSJFD, XWSJFD, XH)
    VALUES ('CK02', 'DT01', '2号窗口', '400', '09:00', '12:00', '14:00', '17:00', 3, 3, 1, 1, 2);
INSERT INTO YY_GZR (RQ, SFGZR) SELECT DATEADD(DAY, X, CURRENT_DATE),
    CASE WHEN ISO_DAY_OF_WEEK(DATEADD(DAY, X, CURRENT_DATE)) > 5 THEN '0' ELSE '1' END FROM SYSTEM_RANGE(0, 30);
INSERT INTO COMM_SJZD (SJZDID, SJZDLBBM, VAL, MC, SJID, SJZDPYM, BZ, XH) VALUES ('YYGLY1', 'YYGLY', '1', '预约管理员', NULL, '13800000009', '', 1);
-- 王五 has missed two reservations of transfers
INSERT INTO YY_YYJL (ID, ZTID, YYH, YYBH, YYLX, YYLXMC, HALL, YYCK, YYCKMC, YYRQ, YYSJD, YYR, ZT, CJSJ)
    VALUES ('R1', 'wangwu', '202401020002', 2, '200', '转移登记', 'DT01', 'CK01', '1号窗口', '2024-01-03', '09:00-10:00', '王五', '2',
    TIMESTAMP '2024-01-02 10:00:00');
INSERT INTO YY_YYJL (ID, ZTID, YYH, YYBH, YYLX, YYLXMC, HALL, YYCK, YYCKMC, YYRQ, YYSJD, YYR, ZT, CJSJ)
    VALUES ('R2', 'wangwu', '202401040002', 2, '200', '转移登记', 'DT01', 'CK01', '1号窗口', '2024-01-05', '09:00-10:00', '王五', '2',
    TIMESTAMP '2024-01-04 10:00:00');
INSERT INTO QYSB_USER (US_CODE, US_NAME, ZJLX, ZJHM, US_PHONE, USERTYPE) VALUES ('wangwu', '王五', '1', '420000197803030033', '13800000005', '0');
-- advice: a published question with its answer; who may see the list (ispersonallook '1': a user sees only his own)
INSERT INTO YSB_ADVICE (ID, ZTID, TYPE, TITLE, ZXWT, XM, LXDH, HFNR, HFSJ, FBZT)
    VALUES ('ADV1', 'wangwu', '1', '房产证丢了怎么办', '房产证丢失后如何补办？', '王五', '13800000005', '先登报声明作废，再申请补证。', DATE '2024-01-10', '1');
INSERT INTO XTCS (CSMC, CSGZ) VALUES ('ispersonallook', '0');
-- a sub-column 地方法规 of 政策法规 with an article, and a second article of 政策法规
INSERT INTO COMM_MH_ARTTYPE (CODE, PCODE, MC, XH) VALUES ('dffg', 'zcfg', '地方法规', 3);
INSERT INTO COMM_MH_ARTICLE (ID, LMBM, BT, TEXT, FBSJ, SFFB) VALUES ('A4', 'zcfg', '不动产登记暂行条例实施细则',
    '<p>根据《不动产登记暂行条例》，制定本实施细则。</p>', DATE '2024-01-08', '1');
INSERT INTO COMM_MH_ARTICLE (ID, LMBM, BT, TEXT, FBSJ, SFFB) VALUES ('A5', 'dffg', '黄冈市不动产登记办法',
    '<p>本市不动产登记适用本办法。</p>', DATE '2024-01-09', '1');
-- AppApi: fee items of homes; declaration YS202412010001 of 李四 buying house F001 of 张三
-- (黄州区, 1,000,000 yuan; filed contract HT2024120001)
INSERT INTO APP_JFPZ (JFGZ, OID, JFXMMC, SFLX, YSJE) VALUES ('1', '1', '22', '1', '80');
INSERT INTO APP_JFPZ (JFGZ, OID, JFXMMC, SFLX, YSJE) VALUES ('1', '2', '24', '1', '10');
INSERT INTO QYSB_REC (SLID, LCMC, DJLX, QXDM, APPLR_ZT) VALUES ('YS202412010001', '转移登记', '200', '421102', '1');
INSERT INTO QYSB_REQ (SLID, DJLX, QXDM, YBDCQZH, QDJG, DJYY, CQLY, QLR, QLR2, ZL, SWXZQH, JDXZ, JYBAHTH, HTQDSJ,
    ZZSSEHJ, DJ) VALUES ('YS202412010001', '200', '421102', '鄂(2020)黄冈市不动产权第0000101号', '1000000', '买卖', '42',
    '李四', '张三', '黄州区东门路1号1栋101室', '421102', '东湖街道', 'HT2024120001', '2024-12-01', '0', '8298.76');
INSERT INTO QYSB_H_DJ (SLID, OID, FWID, BDCDYH, HZL, YBDCQZH, QXDM, SCJZMJ, FWYT1, TDYT) VALUES ('YS202412010001', '1',
    'F001', '421102001001GB00001F00010001', '黄州区东门路1号1栋101室', '鄂(2020)黄冈市不动产权第0000101号', '421102',
    '120.50', '住宅', '城镇住宅用地');
INSERT INTO QYSB_QLRLB (SLID, SXH, QLRID, QLRMC, ZJZL, ZJHM, BZ) VALUES ('YS202412010001', '1', 'YS2024120100011', '李四',
    '1', '420000198502020022', '0');
INSERT INTO QYSB_QLRLB (SLID, SXH, QLRID, QLRMC, ZJZL, ZJHM, BZ) VALUES ('YS202412010001', '2', 'YS2024120100012', '张三',
    '1', '420000199001010011', '1');
INSERT INTO QYSB_QLR (QLRID, QLRMC, QLRLX, ZJZL, ZJHM, DH, GYFS, GJ, DZ, QLBL, ZFTSLX) VALUES ('YS2024120100011', '李四',
    '1', '1', '420000198502020022', '13800000002', '0', '中国', '黄州区西湖路8号', '100', '1');
INSERT INTO QYSB_QLR (QLRID, QLRMC, QLRLX, ZJZL, ZJHM, DH, GYFS, GJ, DZ, QLBL, ZFTSLX) VALUES ('YS2024120100012', '张三',
    '1', '1', '420000199001010011', '13800000001', '0', '中国', '黄州区东门路1号', '100', '1');
INSERT INTO QYSB_PROCESS (SLID, PRO_STATE, PRO_DQHJ, QXDM) VALUES ('YS202412010001', '1', '1', '421102');
-- the address the app downloads generated files from (the program itself)
INSERT INTO XTCS (CSMC, CSGZ) VALUES ('app_download_url', 'http://127.0.0.1:8080');
INSERT INTO APP_BSWD (WDMC, DZ, LXDH, BGSJ, QXDM, XH) VALUES ('黄冈市不动产登记中心', '黄州区东门路18号', '0713-8000001',
    '工作日 8:30-12:00 14:30-17:30', '421100', 1);
INSERT INTO APP_BSZN (DJLX, DW_FILE_NAME, DW_FILE_PATH, DW_FILE_SUFFIX, XH) VALUES ('200', '转移登记办事指南',
    'bszn/200.pdf', 'pdf', 1);
INSERT INTO APP_MHNR (CSMC, ZLMC, BT, NR, XH) VALUES ('app_notice', '缴费', '缴费须知', '登记费与税费可在线缴纳，缴纳后不可作废。', 1);
-- AppApi: the app's forms: GR202412050001 a mortgage of house F001 of 张三 and GR202412050002 a
-- pre-sale of a new flat to 李四, both opened and not yet filled in
INSERT INTO GRSB_REC (ID, DJH, DJLX, LCMC, QXDM, SQZT) VALUES ('GR202412050001', 'GR202412050001', '400', '抵押登记', '421102', '0');
INSERT INTO GRSB_REQ (ID, FWID, BDCDYH, ZL) VALUES ('GR202412050001', 'F001', '421102001001GB00001F00010001', '黄州区东门路1号1栋101室');
INSERT INTO GRSB_REC (ID, DJH, DJLX, LCMC, QXDM, SQZT) VALUES ('GR202412050002', 'GR202412050002', '700', '预售商品房预告登记', '421102', '0');
INSERT INTO GRSB_REQ (ID, ZL) VALUES ('GR202412050002', '黄州区东门路1号1栋102室');
INSERT INTO QYSB_POSTMAIL (SLID, SJR, LXDH, SJDZ) VALUES ('GR202412050002', '李四', '13800000002', '黄州区西湖路8号2栋201室');
