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
-- WeChat official account (standin.wechat.WeChatApi): access-token grant type, ticket type and app secret, read at start
-- by Quartz.initWxParams
INSERT INTO XTCS (CSMC, CSGZ) VALUES ('wx_grant_type', 'client_credential');
INSERT INTO XTCS (CSMC, CSGZ) VALUES ('wx_type', 'jsapi');
INSERT INTO XTCS (CSMC, CSGZ) VALUES ('secret_key', '3f9d2c7a1b6e48d09a5c7e1f2b3d4a6c');
