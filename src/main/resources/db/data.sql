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
