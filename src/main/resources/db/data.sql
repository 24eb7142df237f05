-- Seed rows a first run needs. Addresses of outside systems point at this machine.

INSERT INTO XZQH (BH, PBH, MC, WURL) VALUES ('421100', NULL, '黄冈市', 'http://127.0.0.1:9090/webservices/wwmhservice');

INSERT INTO YSB_DECLARE_SETTINGS (ID, INFOS) VALUES ('1', '网上预申报须知：申请人应如实填写申请信息并上传材料。');

INSERT INTO COMM_BOARD (ID, BT, JZRQ, SFYX) VALUES ('1', '不动产登记公告（已截止）', DATE '2020-01-31', '1');
INSERT INTO COMM_BOARD (ID, BT, JZRQ, SFYX) VALUES ('2', '不动产登记公告', DATE '2099-12-31', '1');
