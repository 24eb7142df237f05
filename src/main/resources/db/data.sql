-- Seed rows a first run needs. Addresses of outside systems point at this machine.

INSERT INTO XZQH (BH, PBH, MC, WURL) VALUES ('421100', NULL, '黄冈市', 'http://127.0.0.1:9090/webservices/wwmhservice');

INSERT INTO YSB_DECLARE_SETTINGS (ID, INFOS) VALUES ('1', '网上预申报须知：申请人应如实填写申请信息并上传材料。');

INSERT INTO COMM_BOARD (ID, BT, JZRQ, SFYX) VALUES ('1', '不动产登记公告（已截止）', DATE '2020-01-31', '1');
INSERT INTO COMM_BOARD (ID, BT, JZRQ, SFYX) VALUES ('2', '不动产登记公告', DATE '2099-12-31', '1');

-- one enterprise declaration with two attachment files (src/main/webapp/AFFIX/YS202401010001/)
INSERT INTO QYSB_PROCESS (SLID, PRO_STATE) VALUES ('YS202401010001', '2');
INSERT INTO QYSB_AFFIXDIR (ID, SLID, CLMC, FJML, CLLX) VALUES ('DIR1', 'YS202401010001', '身份证明', '1', 'sfzm');
INSERT INTO QYSB_AFFIXDIR (ID, SLID, CLMC, FJML, CLLX) VALUES ('DIR2', 'YS202401010001', '房屋买卖合同', '1', 'htxx');
INSERT INTO QYSB_AFFIX (AX_IDENT, SLID, AX_OWNER, AX_NAME, AX_PATH, AX_ORDER)
    VALUES ('AX1', 'YS202401010001', 'DIR1', '身份证.png', 'YS202401010001/sfz.png', 1);
INSERT INTO QYSB_AFFIX (AX_IDENT, SLID, AX_OWNER, AX_NAME, AX_PATH, AX_ORDER)
    VALUES ('AX2', 'YS202401010001', 'DIR2', '合同.png', 'YS202401010001/ht.png', 1);
