-- Tables the mapper statements use, with only the columns the code reads or writes.

-- system parameters: CSMC name, CSGZ value
CREATE TABLE XTCS (CSMC VARCHAR2(100) PRIMARY KEY, CSGZ VARCHAR2(1000));

-- areas: BH code, PBH parent code, MC name, WURL address of the area's registration system (empty: another system)
CREATE TABLE XZQH (BH VARCHAR2(20) PRIMARY KEY, PBH VARCHAR2(20), MC VARCHAR2(100), WURL VARCHAR2(500));

-- online declaration settings
CREATE TABLE YSB_DECLARE_SETTINGS (ID VARCHAR2(40) PRIMARY KEY, INFOS CLOB);

-- public notices: JZRQ closing date, SFYX valid ('1') or not ('0')
CREATE TABLE COMM_BOARD (ID VARCHAR2(40) PRIMARY KEY, BT VARCHAR2(200), JZRQ DATE, SFYX VARCHAR2(1));
