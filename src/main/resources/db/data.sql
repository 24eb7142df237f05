-- Seed rows a first run needs. Addresses of outside systems point at this machine.

INSERT INTO XZQH (BH, PBH, MC, WURL) VALUES ('421100', NULL, '黄冈市', 'http://127.0.0.1:19094/webservices/wwmhservice');
INSERT INTO XZQH (BH, PBH, MC, WURL) VALUES ('421102', '421100', '黄州区', 'http://127.0.0.1:19094/webservices/wwmhservice');

INSERT INTO YSB_DECLARE_SETTINGS (ID, INFOS) VALUES ('1', '网上预申报须知：申请人应如实填写申请信息并上传材料。');

INSERT INTO COMM_BOARD (ID, BT, JZRQ, SFYX) VALUES ('1', '不动产登记公告（已截止）', DATE '2020-01-31', '1');
INSERT INTO COMM_BOARD (ID, BT, JZRQ, SFYX) VALUES ('2', '不动产登记公告', DATE '2099-12-31', '1');

-- web services of the registration system (all on the stand-in, standin.bdc.RegistrationSystem, port 19094)
INSERT INTO XTCS (CSMC, CSGZ) VALUES ('wb_url', 'http://127.0.0.1:19094/webservices/WWMH_Service');
INSERT INTO XTCS (CSMC, CSGZ) VALUES ('dx_url', 'http://127.0.0.1:19094/webservices/WWMH_Service');
INSERT INTO XTCS (CSMC, CSGZ) VALUES ('wb_url_jy', 'http://127.0.0.1:19094/webservices/dptservice');
INSERT INTO XTCS (CSMC, CSGZ) VALUES ('zjk_web_url', 'http://127.0.0.1:19094/webservices/XYZZSH');
INSERT INTO XTCS (CSMC, CSGZ) VALUES ('zjk_webHtxx_url', 'http://127.0.0.1:19094/webservices/querySPFBA');
INSERT INTO XTCS (CSMC, CSGZ) VALUES ('zjk_webJyxx_url', 'http://127.0.0.1:19094/webservices/JYXX_Service');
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

-- Archive checks, parameters, hall queue, contract attachments (issue 14)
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
INSERT INTO COMM_SJZD (SJZDID, SJZDLBBM, VAL, MC, SJID, SJZDPYM, BZ, XH) VALUES ('Z1', 'ZJZL', '1', '身份证', NULL, 'SFZ', '', 1);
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
-- part c (issue 11, AppApi): fee items of homes; declaration YS202412010001 of 李四 buying house F001 of 张三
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
