/*
 * Holds the request and response beans for a set of service calls, plus static helpers that
 * validate and convert them. Most nested classes are plain field-and-accessor holders;
 * ServiceResponse<T> wraps any of them with a status code, a message and a payload, and its
 * @XmlSeeAlso list tells JAXB which payload classes to bind. check and notcheck walk a bean's
 * declared fields by reflection and return a ParameterCheck that stops at the first empty String
 * field, while beanToMap and mapToBean copy properties between a bean and a map through cglib
 * BeanMap. HLWP_DZZZ_REC writes its byte arrays to disk from inside its getters, so reading those
 * properties has file-system effects. SJZDProcess turns dictionary rows into SJZDRecursion tree
 * nodes for the recursive processor base class.
 */
package com.tallera.bigplatform.cxf.service.entity.HSAPP_Service;

import cn.hutool.core.convert.Convert;

import com.gitee.easyopen.doc.annotation.ApiDocField;
import com.tallera.bigplatform.cxf.interceptor.BaseRecursion;
import com.tallera.bigplatform.cxf.interceptor.BaseRecursiveProcessor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlSeeAlso;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cglib.beans.BeanMap;
import org.springframework.web.multipart.MultipartFile;

public class ParameterAndResult {
    /**
     * Shared by check, notcheck and the file-writing getters of HLWP_DZZZ_REC; each of them
     * catches its exception and logs only the message text, so those failures are never passed on
     * to the caller.
     */
    private static final Logger LOG = LoggerFactory.getLogger(ParameterAndResult.class);

    /*-----------------------  bdc_getDjlx 获取登记类型  --------------------  */
    public static class AppDjlxParameter{
        /**
         * Both fields start null, so notcheck rejects an unset slid, while check does not flag it,
         * because check only flags values that are already Strings.
         */
        String slid;
        List<PostTest> pp;

        public List<PostTest> getPp() {
            return pp;
        }

        public void setPp(List<PostTest> pp) {
            this.pp = pp;
        }

        public String getSlid() {
            return slid;
        }

        public void setSlid(String slid) {
            this.slid = slid;
        }
    }
    /**
     * Element type of AppDjlxParameter.pp; it carries a single string and has no other behaviour.
     */
    public static class PostTest{
        String mytest;

        public String getMytest() {
            return mytest;
        }

        public void setMytest(String mytest) {
            this.mytest = mytest;
        }
    }
    /**
     * Every field starts as an empty string, so a result nobody filled serializes as empty strings
     * rather than nulls, and notcheck would reject it unless those fields are excepted.
     */
    public static class AppDjlxResult{
        String DJLXMC = "";
        String DJLXBM = "";
        String CQLYMC = "";
        String CQLYBM = "";
        String DJDLMC = "";
        String DJDLBM = "";

        public String getDJLXMC() {
            return DJLXMC;
        }

        public void setDJLXMC(String DJLXMC) {
            this.DJLXMC = DJLXMC;
        }

        public String getDJLXBM() {
            return DJLXBM;
        }

        public void setDJLXBM(String DJLXBM) {
            this.DJLXBM = DJLXBM;
        }

        public String getCQLYMC() {
            return CQLYMC;
        }

        public void setCQLYMC(String CQLYMC) {
            this.CQLYMC = CQLYMC;
        }

        public String getCQLYBM() {
            return CQLYBM;
        }

        public void setCQLYBM(String CQLYBM) {
            this.CQLYBM = CQLYBM;
        }

        public String getDJDLMC() {
            return DJDLMC;
        }

        public void setDJDLMC(String DJDLMC) {
            this.DJDLMC = DJDLMC;
        }

        public String getDJDLBM() {
            return DJDLBM;
        }

        public void setDJDLBM(String DJDLBM) {
            this.DJDLBM = DJDLBM;
        }
    }

    /*----------------------- bdc_getHouseCheck 房屋核验 -----------------------  */
    public static class HouseCheckParameter{
        /**
         * All six fields start as "", so an unset field fails notcheck (empty) and also fails
         * check when listed (an empty String), whereas only an explicit setX(null) makes a value
         * null.
         */
        String yhmc = "";
        String zjhm = "";
        String cxlx = "";
        String bdcqzh = "";
        String fwid = "";
        String lclx = "";

        public String getYhmc() { return yhmc; }

        public void setYhmc(String yhmc) { this.yhmc = yhmc; }

        public String getZjhm() { return zjhm; }

        public void setZjhm(String zjhm) { this.zjhm = zjhm; }

        public String getBdcqzh() { return bdcqzh; }

        public void setBdcqzh(String bdcqzh) { this.bdcqzh = bdcqzh; }

        public String getCxlx() { return cxlx; }

        public void setCxlx(String cxlx) { this.cxlx = cxlx; }

        public String getFwid() { return fwid; }

        public void setFwid(String fwid) { this.fwid = fwid; }

        public String getLclx() { return lclx; }

        public void setLclx(String lclx) { this.lclx = lclx; }
    }
    public static class HouseCheckResult{
        /**
         * The status flags DY, CF, YY, DONGJ, GQ, YD, BDCCQ and BLZT default to "0" while the
         * other text fields default to "", so a record the caller never populated reports every
         * flag as the "not set" state rather than as missing.
         */
        String BDCDYH = "";          // 不动产单元号
        String MPH = "";             // 门牌号
        String FWYT = "";          // 房屋用途
        String DYID = "";            // 多源ID
        String ZL = "";              // 坐落
        String MJ = "";              // 面积
        String BDCQZH = "";                  // 不动产权证号
        String SLID = "";                    // 受理号
        String DY = "0";             // 抵押状态 0：未抵押 1：抵押状态
        String CF = "0";                     // 查封状态 0：未查封 1：查封状态
        String YY = "0";                     // 异议状态 0：未异议 1：异议状态
        String DONGJ = "0";                  // 冻结 0：未冻结 1：冻结状态
        String GQ = "0";                     // 公告状态 0：未公告 1：公告状态
        String SSDJB = "";                   // 所属登记簿  0 土地  1 房屋  2 海域  3 林权  4无权登簿  5矿地
        String ZSLB = "";        /* 证书类别
          0 土地证书
          1 房产证书
          2 企业不动产证书
          3 组合证书
          4 不动产证书
          5 林地证书
          6 以前的不动产证书（首次登记后第一次转移及以后转移）
          7 以前的林权证书（首次登记后第一次转移及以后转移）
          8 以前的土地权证书（首次登记后第一次转移及以后转移）
          9 以前的房产新证（首次登记后第一次转移及以后转移）
          10 以前的房产证书（首次登记后第一次转移及以后转移）
          11 社员共有房权证书
          12 历史房产证书
          13 历史土地证书
          */
        String FSZT = "";             // 受理状态
        String DJLX = "";               // 登记类型
        String ZJXX = "";              // 权利人证件号码
        String QLR = "";               // 权利人
        String SFZZSH = "";                  // 是否正在受荷
        String YG = "";               // 是否预告 0 没预告  1 有预告
        String BDCDJZMH = "";              // 不动产单元证明号
        String YD = "0";              // 是否预抵 0 没预抵  1 有预抵
        String FWLX = "";              // 房屋类型
        String FWXZ = "";              // 房屋性质
        String TDYT = "";              // 土地用途
        String QLXZ = "";              // 权利性质
        String BDCCQ = "0";          // 是否是不动产证
        String BLZT = "0";          // 备案状态
        String FTTDMJ = "";         // 分摊土地面积
        /**
         * Unlike the upper-case fields, its accessor pair getQdjg/setQdjg gives a lower-case bean
         * property, so bean-based copying such as beanToMap keys it as qdjg while the others keep
         * their upper-case names.
         */
        String qdjg ="";

        public String getZSLB() {
            return ZSLB;
        }

        public void setZSLB(String ZSLB) {
            this.ZSLB = ZSLB;
        }

        public String getFSZT() {
            return FSZT;
        }

        public void setFSZT(String FSZT) {
            this.FSZT = FSZT;
        }

        public String getBDCDYH() { return BDCDYH; }

        public void setBDCDYH(String BDCDYH) { this.BDCDYH = BDCDYH; }

        public String getMPH() { return MPH; }

        public void setMPH(String MPH) { this.MPH = MPH; }

        public String getFWYT() { return FWYT; }

        public void setFWYT(String FWYT) { this.FWYT = FWYT; }

        public String getDYID() { return DYID; }

        public void setDYID(String DYID) { this.DYID = DYID; }

        public String getZL() { return ZL; }

        public void setZL(String ZL) { this.ZL = ZL; }

        public String getMJ() { return MJ; }

        public void setMJ(String MJ) { this.MJ = MJ; }

        public String getBDCQZH() {
            return BDCQZH;
        }

        public void setBDCQZH(String BDCQZH) {
            this.BDCQZH = BDCQZH;
        }

        public String getSLID() { return SLID; }

        public void setSLID(String SLID) { this.SLID = SLID; }

        public String getDY() { return DY; }

        public void setDY(String DY) { this.DY = DY; }

        public String getCF() { return CF; }

        public void setCF(String CF) { this.CF = CF; }

        public String getYY() { return YY; }

        public void setYY(String YY) { this.YY = YY; }

        public String getDONGJ() { return DONGJ; }

        public void setDONGJ(String DONGJ) { this.DONGJ = DONGJ; }

        public String getGQ() { return GQ; }

        public void setGQ(String GQ) { this.GQ = GQ; }

        public String getSSDJB() { return SSDJB; }

        public void setSSDJB(String SSDJB) { this.SSDJB = SSDJB; }

        public String getDJLX() { return DJLX; }

        public void setDJLX(String DJLX) { this.DJLX = DJLX; }

        public String getZJXX() { return ZJXX; }

        public void setZJXX(String ZJXX) { this.ZJXX = ZJXX; }

        public String getQLR() { return QLR; }

        public void setQLR(String QLR) { this.QLR = QLR; }

        public String getSFZZSH() { return SFZZSH; }

        public void setSFZZSH(String SFZZSH) { this.SFZZSH = SFZZSH; }

        public String getYG() { return YG; }

        public void setYG(String YG) { this.YG = YG; }

        public String getBDCDJZMH() { return BDCDJZMH; }

        public void setBDCDJZMH(String BDCDJZMH) { this.BDCDJZMH = BDCDJZMH; }

        public String getYD() { return YD; }

        public void setYD(String YD) { this.YD = YD; }

        public String getFWLX() { return FWLX; }

        public void setFWLX(String FWLX) { this.FWLX = FWLX; }

        public String getFWXZ() { return FWXZ; }

        public void setFWXZ(String FWXZ) { this.FWXZ = FWXZ; }

        public String getTDYT() { return TDYT; }

        public void setTDYT(String TDYT) { this.TDYT = TDYT; }

        public String getQLXZ() { return QLXZ; }

        public void setQLXZ(String QLXZ) { this.QLXZ = QLXZ; }

        public String getBDCCQ() { return BDCCQ; }

        public void setBDCCQ(String BDCCQ) { this.BDCCQ = BDCCQ; }

        public String getBLZT() {
            return BLZT;
        }

        public void setBLZT(String BLZT) {
            this.BLZT = BLZT;
        }

        public String getFTTDMJ() { return FTTDMJ; }

        public void setFTTDMJ(String FTTDMJ) { this.FTTDMJ = FTTDMJ; }

        public String getQdjg() {
            return qdjg;
        }

        public void setQdjg(String qdjg) {
            this.qdjg = qdjg;
        }
    }

    /* --------------------------  bdc_zxdjjg 注销登记结果 返回qlr_id ---------------------------- */
    public static class AppQlrIdResult{
        /**
         * Only field of this result; it defaults to "" so an unset id is returned as an empty
         * string, not null.
         */
        String QLRID = "";
        public String getQLRID() {
            return QLRID;
        }
        public void setQLRID(String QLRID) {
            this.QLRID = QLRID;
        }
    }

    public static class YwInfo{
        /**
         * All six parts start null and are only filled through the setters, so code reading a
         * YwInfo must check each part before use; the two List parts are not pre-created either.
         */
        GetDataListQysbHdj qysb_h_dj;
        List<GetDataListQysbQlrlbList> qysb_qlrlb;
        List<GetDataListQysbQlrList> qysb_qlr;
        GetDataListQysbRecList qysb_rec;
        GetDataListQysbReqList qysb_req;
        GetDataListQysbHouseTableList qysb_house_table;

        public GetDataListQysbHdj getQysb_h_dj() {
            return qysb_h_dj;
        }

        public void setQysb_h_dj(GetDataListQysbHdj qysb_h_dj) {
            this.qysb_h_dj = qysb_h_dj;
        }

        public List<GetDataListQysbQlrlbList> getQysb_qlrlb() {
            return qysb_qlrlb;
        }

        public void setQysb_qlrlb(List<GetDataListQysbQlrlbList> qysb_qlrlb) {
            this.qysb_qlrlb = qysb_qlrlb;
        }

        public List<GetDataListQysbQlrList> getQysb_qlr() {
            return qysb_qlr;
        }

        public void setQysb_qlr(List<GetDataListQysbQlrList> qysb_qlr) {
            this.qysb_qlr = qysb_qlr;
        }

        public GetDataListQysbRecList getQysb_rec() {
            return qysb_rec;
        }

        public void setQysb_rec(GetDataListQysbRecList qysb_rec) {
            this.qysb_rec = qysb_rec;
        }

        public GetDataListQysbReqList getQysb_req() {
            return qysb_req;
        }

        public void setQysb_req(GetDataListQysbReqList qysb_req) {
            this.qysb_req = qysb_req;
        }

        public GetDataListQysbHouseTableList getQysb_house_table() {
            return qysb_house_table;
        }

        public void setQysb_house_table(GetDataListQysbHouseTableList qysb_house_table) {
            this.qysb_house_table = qysb_house_table;
        }
    }

    public static class HouseInfoResult{
        GetDataListQysbHdj qysb_h_dj;
        GetDataListQysbReqList qysb_req;
        List<GetDataListQysbQlrList> qysb_qlr;

        public GetDataListQysbHdj getQysb_h_dj() {
            return qysb_h_dj;
        }

        public void setQysb_h_dj(GetDataListQysbHdj qysb_h_dj) {
            this.qysb_h_dj = qysb_h_dj;
        }

        public GetDataListQysbReqList getQysb_req(){
            return qysb_req;
        }

        public void setQysb_req(GetDataListQysbReqList qysb_req){
            this.qysb_req = qysb_req;
        }

        public List<GetDataListQysbQlrList> getQysb_qlr() {
            return qysb_qlr;
        }

        public void setQysb_qlr(List<GetDataListQysbQlrList> qysb_qlr) {
            this.qysb_qlr = qysb_qlr;
        }
    }

    /* -----------------------------  bdc_getCjfcNo 查询购买房收费详情 Parameter -------------------------*/
    public static class FsInfoParameter{
        /**
         * One record plus a list of detail records; both start null, so an empty request leaves
         * them null rather than empty.
         */
        GetDataListQysbFwchRec qysb_fwch_rec;
        List<GetDataListQysbFwchSfmx> qysb_fwch_sfmx;

        public GetDataListQysbFwchRec getQysb_fwch_rec() {
            return qysb_fwch_rec;
        }

        public void setQysb_fwch_rec(GetDataListQysbFwchRec qysb_fwch_rec) {
            this.qysb_fwch_rec = qysb_fwch_rec;
        }

        public List<GetDataListQysbFwchSfmx> getQysb_fwch_sfmx() {
            return qysb_fwch_sfmx;
        }

        public void setQysb_fwch_sfmx(List<GetDataListQysbFwchSfmx> qysb_fwch_sfmx) {
            this.qysb_fwch_sfmx = qysb_fwch_sfmx;
        }
    }

    /* --------------------------------Jmssb ParameterAndResult  减免税缴存费用-------------------------- */
    public static class Jmsbxx{
        /**
         * All fields start null, so notcheck on this bean rejects every field not named in its
         * except list; ISCHILD decides whether matching Jmsbxx_child rows are expected.
         */
        String SLID;
        String OID;
        String NAME;
        String NSRMC;
        String IDCARD;
        String ISMWWY;
        String ISPO;
        String PONAME;
        String POIDCARD;
        String BS;
        String ZFTSLX;
        String ISCHILD;  // 标识是否有依赖 如果有则后面需要添加依赖人数据表数据

        public String getNSRMC() {
            return NSRMC;
        }

        public void setNSRMC(String NSRMC) {
            this.NSRMC = NSRMC;
        }

        public String getSLID() { return SLID; }

        public void setSLID(String SLID) {
            this.SLID = SLID;
        }

        public String getOID() {
            return OID;
        }

        public void setOID(String OID) {
            this.OID = OID;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getIDCARD() {
            return IDCARD;
        }

        public void setIDCARD(String IDCARD) {
            this.IDCARD = IDCARD;
        }

        public String getISMWWY() {
            return ISMWWY;
        }

        public void setISMWWY(String ISMWWY) {
            this.ISMWWY = ISMWWY;
        }

        public String getISPO() {
            return ISPO;
        }

        public void setISPO(String ISPO) {
            this.ISPO = ISPO;
        }

        public String getPONAME() {
            return PONAME;
        }

        public void setPONAME(String PONAME) {
            this.PONAME = PONAME;
        }

        public String getPOIDCARD() {
            return POIDCARD;
        }

        public void setPOIDCARD(String POIDCARD) {
            this.POIDCARD = POIDCARD;
        }

        public String getBS() {
            return BS;
        }

        public void setBS(String BS) {
            this.BS = BS;
        }

        public String getZFTSLX() {
            return ZFTSLX;
        }

        public void setZFTSLX(String ZFTSLX) {
            this.ZFTSLX = ZFTSLX;
        }

        public String getISCHILD() {
            return ISCHILD;
        }

        public void setISCHILD(String ISCHILD) {
            this.ISCHILD = ISCHILD;
        }
    }

    public static class Jmsbxx_child{
        /**
         * Shares the SLID and IDCARD field names with Jmsbxx, which are the values that relate a
         * child row to its Jmsbxx row; all four fields start null.
         */
        String SLID;
        String IDCARD;
        String CHILDNAME;
        String CHILDIDCARD;

        public String getSLID() {
            return SLID;
        }

        public void setSLID(String SLID) {
            this.SLID = SLID;
        }

        public String getIDCARD() {
            return IDCARD;
        }

        public void setIDCARD(String IDCARD) {
            this.IDCARD = IDCARD;
        }

        public String getCHILDNAME() {
            return CHILDNAME;
        }

        public void setCHILDNAME(String CHILDNAME) {
            this.CHILDNAME = CHILDNAME;
        }

        public String getCHILDIDCARD() {
            return CHILDIDCARD;
        }

        public void setCHILDIDCARD(String CHILDIDCARD) {
            this.CHILDIDCARD = CHILDIDCARD;
        }
    }

    public static class Jmsbxx_fw{
       /**
        * Ten String fields, all null until set; passing this bean to notcheck rejects any of them
        * left unset unless excepted.
        */
       String BCJYFS;
       String HTBH;
       String FWCX;
       String HTJE;
       String HTQDRQ;
       String NSSBJG;
       String SCFCJYJG;
       String SCJYFS;
       String SCJYSJ;
       String SLID;

        public String getBCJYFS() {
            return BCJYFS;
        }

        public void setBCJYFS(String BCJYFS) {
            this.BCJYFS = BCJYFS;
        }

        public String getFWCX() {
            return FWCX;
        }

        public void setFWCX(String FWCX) {
            this.FWCX = FWCX;
        }

        public String getHTJE() {
            return HTJE;
        }

        public void setHTJE(String HTJE) {
            this.HTJE = HTJE;
        }

        public String getHTQDRQ() {
            return HTQDRQ;
        }

        public void setHTQDRQ(String HTQDRQ) {
            this.HTQDRQ = HTQDRQ;
        }

        public String getNSSBJG() {
            return NSSBJG;
        }

        public void setNSSBJG(String NSSBJG) {
            this.NSSBJG = NSSBJG;
        }

        public String getSCJYFS() {
            return SCJYFS;
        }

        public void setSCJYFS(String SCJYFS) {
            this.SCJYFS = SCJYFS;
        }

        public String getSCJYSJ() {
            return SCJYSJ;
        }

        public void setSCJYSJ(String SCJYSJ) {
            this.SCJYSJ = SCJYSJ;
        }

        public String getSLID() {
            return SLID;
        }

        public void setSLID(String SLID) {
            this.SLID = SLID;
        }

        public String getHTBH() {
            return HTBH;
        }

        public void setHTBH(String HTBH) {
            this.HTBH = HTBH;
        }

        public String getSCFCJYJG() {
            return SCFCJYJG;
        }

        public void setSCFCJYJG(String SCFCJYJG) {
            this.SCFCJYJG = SCFCJYJG;
        }
    }
    public static class JmssbParameter{
        /**
         * The two lists start as empty ArrayLists so callers can iterate or add without a null
         * check, but a setter given null replaces them with null.
         */
        List<Jmsbxx> jmsbxxList = new ArrayList<>();
        List<Jmsbxx_child> jmsbxx_childList = new ArrayList<>();
        /**
         * The field is named after its own type; it starts null, so a request without this part
         * leaves it null.
         */
        Jmsbxx_fw Jmsbxx_fw = null;

        public List<Jmsbxx> getJmsbxxList() {
            return jmsbxxList;
        }

        public void setJmsbxxList(List<Jmsbxx> jmsbxxList) {
            this.jmsbxxList = jmsbxxList;
        }

        public List<Jmsbxx_child> getJmsbxx_childList() {
            return jmsbxx_childList;
        }

        public void setJmsbxx_childList(List<Jmsbxx_child> jmsbxx_childList) {
            this.jmsbxx_childList = jmsbxx_childList;
        }

        public Jmsbxx_fw getJmsbxx_fw() {
            return Jmsbxx_fw;
        }

        public void setJmsbxx_fw(Jmsbxx_fw jmsbxx_fw) {
            // The unqualified name resolves to the field, because in an expression a variable name
            // takes precedence over a type of the same name.
            Jmsbxx_fw = jmsbxx_fw;
        }
    }
    /* --------------------------  Skxx ParameterAndResult  税款信息- 计算缴纳税费 -------------------------- */
    public static class SkxxResult{
        /**
         * All fields start null; amounts and rates are kept as text, so any arithmetic has to
         * parse them first.
         */
        String YNSE;
        String MMFBZ;
        String SE;
        String JSJE;
        String SL;
        String ZSXMMC;      // 税费类型（文件offer_status 契税、印花税）
        String SLID;    // 受理号
        String APP_DJSJ;  // 应用登记数据
        String APP_FWTC;  // 应用房屋信息
        public String getYNSE() {
            return YNSE;
        }

        public void setYNSE(String YNSE) {
            this.YNSE = YNSE;
        }

        public String getMMFBZ() {
            return MMFBZ;
        }

        public void setMMFBZ(String MMFBZ) {
            this.MMFBZ = MMFBZ;
        }

        public String getSE() {
            return SE;
        }

        public void setSE(String SE) {
            this.SE = SE;
        }

        public String getJSJE() {
            return JSJE;
        }

        public void setJSJE(String JSJE) {
            this.JSJE = JSJE;
        }

        public String getSL() {
            return SL;
        }

        public void setSL(String SL) {
            this.SL = SL;
        }

        public String getZSXMMC() {
            return ZSXMMC;
        }

        public void setZSXMMC(String ZSXMMC) {
            this.ZSXMMC = ZSXMMC;
        }

        public String getSLID(){ return SLID; }

        public void setSLID(String SLID) {
            this.SLID = SLID;
        }

        public String getAPP_DJSJ() {
            return APP_DJSJ;
        }

        public void setAPP_DJSJ(String APP_DJSJ) {
            this.APP_DJSJ = APP_DJSJ;
        }

        public String getAPP_FWTC() {
            return APP_FWTC;
        }

        public void setAPP_FWTC(String APP_FWTC) {
            this.APP_FWTC = APP_FWTC;
        }
    }



    // HSAPP的接口返回参数-------------------------------------------
    @XmlSeeAlso({
            // Array classes are listed for results sent as arrays and single classes for results
            // sent alone; a payload type missing from this list is not known to JAXB through this
            // class when the generic data field is marshalled.
            SkxxResult[].class,
            AppDjlxResult[].class,
            HouseCheckResult[].class,
            AppQlrIdResult[].class,
            ParameterAndResult.HouseInfoResult.class,
            GetDataListQysbFwchRec.class,
            GetDataListQysbQlrlbList.class,
            GetDataListQysbPayStatus.class,
            GetDataListQysbPostmail.class,
            GetDataListQysbMyshenqing[].class
    })
    public static class ServiceResponse<T>{
        // Defaults to 200, so a response built without calling setCode reports 200; msg and data
        // stay null until set.
        int code = 200;
        String msg;
        T data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public T getData() {
            return data;
        }

        public void setData(T data) {
            this.data = data;
        }
    }




    // 不动产的接口入参 对象相关------------------------------------------------
    public static class ParameterCheck{
        /**
         * Starts true and is set false only by check and notcheck, which set msg in the same step,
         * so access false always comes with a message naming the field.
         */
        boolean access = true;
        String msg;

        public boolean isAccess() {
            return access;
        }

        public void setAccess(boolean access) {
            this.access = access;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
    /**
     * 只校验列出的字符串字段不可为空
     */
    public static ParameterCheck check(Object e, String... except) {
        // Despite the parameter name, except holds the fields that are checked: the method flags
        // the first declared field of the object's own class (not its superclasses) that is in the
        // list and currently holds an empty String. A null value fails the instanceof test, so
        // null passes. Example: HouseCheckParameter with zjhm "" and check(p, "zjhm") gives access
        // false and msg 字段【zjhm】不可为空!; with no names given, access stays true. A null e throws
        // before any field is read.
        List<String> exceptList = Arrays.asList(except);
        ParameterCheck c = new ParameterCheck();
        Class cls = e.getClass();
        Field[] fields = cls.getDeclaredFields();
        // 遍历所有属性
        for(Field f : fields) {
            // Lets reflection read fields that are not public, which is needed for beans declared
            // in other packages.
            f.setAccessible(true);
            try {
                // The field value is fetched up to three times; for plain fields each read gives
                // the same value, and the name test runs first, so unlisted fields are never read.
                if (exceptList.contains(f.getName()) && ( f.get(e) instanceof String )
                        && ( f.get(e) == null || f.get(e).toString().isEmpty() )  ) {
                    c.setAccess(false);
                    c.setMsg("字段【" + f.getName() + "】不可为空!");
                    return c;
                }
            }catch (Exception ex) {
                // A failure reading one field is logged and the loop goes on to the next field, so
                // a read error never makes the check fail.
                LOG.error(ex.getLocalizedMessage());
            }
        }
        return c;
    }

    /**
     * 校验除列出字段以外的字符串字段不可为空
     */
    public static ParameterCheck notcheck(Object e, String... except) {
        // Checks every declared String field of the object's class except those named, rejecting
        // null or empty values; fields of other types, such as lists or ints, are ignored. Because
        // the test is on the declared type, null is rejected here, unlike in check. Example: a
        // HouseCheckParameter with only yhmc set and notcheck(p, "lclx") returns access false,
        // naming whichever of the unset fields reflection lists first, since the order of
        // getDeclaredFields is not fixed.
        List<String> exceptList = Arrays.asList(except);
        ParameterCheck c = new ParameterCheck();
        Class cls = e.getClass();
        Field[] fields = cls.getDeclaredFields();
        // 遍历所有属性
        for(Field f : fields) {
            // Same reason as in check: non-public fields of beans from other packages are readable
            // only after this call.
            f.setAccessible(true);
            try {
                // A String field, null or empty, is rejected; the "".equals test repeats isEmpty().
                if (!exceptList.contains(f.getName()) && ( f.getType() == String.class )
                        && (  f.get(e) == null || f.get(e).toString().isEmpty() || "".equals(f.get(e))  )
                ) {
                    c.setAccess(false);
                    c.setMsg("字段【" + f.getName() + "】不可为空!");
                    return c;
                }
            }catch (Exception ex) {
                // As in check, a field that cannot be read is logged and skipped, and the method
                // can still return access true.
                LOG.error(ex.getLocalizedMessage());
            }
        }
        return c;
    }

    /**
     * beanToMap
     */
    public static <T> Map<String, Object> beanToMap(T bean) {
        // Returns a new HashMap, empty when bean is null. Each value is fetched through the bean's
        // getter, so getter logic runs, for example getCERFILE on HLWP_DZZZ_REC writes a file and
        // returns a copy of the bytes; other values are whatever the getters return.
        Map<String, Object> map = new HashMap<>();
        if (bean != null) {
            BeanMap beanMap = BeanMap.create(bean);
            for (Object key : beanMap.keySet()) {
                // Appending "" turns each property key into a String, using "null" for a null key.
                map.put(key+"", beanMap.get(key));
            }
        }
        return map;
    }

    /**
     * mapToBean
     */
    public static <T> T mapToBean(Map<String, Object> map,Class<T> clazz) throws Exception {
        // Needs a no-argument constructor that this class can call; all nested classes here have
        // the implicit public one, and any failure from instantiation or copying propagates to the
        // caller.
        T bean = clazz.newInstance();
        BeanMap beanMap = BeanMap.create(bean);
        // Each entry is applied through the bean's setter, so setter logic runs, for instance
        // setCERFILE keeps a copy of the array and ignores null.
        beanMap.putAll(map);
        return bean;
    }




    public static class UploadParam2 {
        /**
         * These limits allow one to five files and are enforced only where a validator is run
         * against this bean.
         */
        @Size(max = 5, message = "最多只能上传5个文件")
        @NotNull(message = "至少上传一个文件")
        @ApiDocField(description = "上传文件", elementClass = MultipartFile.class)
        private List<MultipartFile> files;

        /**
         * SLID is documented as required but carries no validation constraint, so only the
         * documentation marks it as mandatory.
         */
        @ApiDocField(description = "受理号", required = true)
        private String SLID;

        /**
         * Optional directory id, with no constraint attached.
         */
        @ApiDocField(description = "目录ID")
        private String AX_OWNER;

        public List<MultipartFile> getFiles() {
            return files;
        }

        public void setFiles(List<MultipartFile> files) {
            this.files = files;
        }

        public String getSLID() {
            return SLID;
        }

        public void setSLID(String SLID) {
            this.SLID = SLID;
        }

        public String getAX_OWNER() {
            return AX_OWNER;
        }

        public void setAX_OWNER(String AX_OWNER) {
            this.AX_OWNER = AX_OWNER;
        }
    }

    /*
     * 通过SLID查询上传附件
     *  @USERTYPE 用户类型， 0 个人，1 企业
     *  @lclx 流程类型
     *  @SLID 受理编号  通过SLID查询上传附件
     *  @AX_OWNER 目录ID
     *  @files 上传列表
     * */
    public static class UploadParamByFlow{
        /**
         * Same one-to-five file limit as UploadParam2, again applied only when the bean is
         * validated.
         */
        @Size(max = 5, message = "最多只能上传5个文件")
        @NotNull(message = "至少上传一个文件")
        @ApiDocField(description = "上传文件", elementClass = MultipartFile.class)
        private List<MultipartFile> files;

        @ApiDocField(description = "用户类型为0则查询grsb表，此时slid应为recid，为1则查询qysb表",required = true)
        private String SLID;

        @ApiDocField(description = "目录ID")
        private String AX_OWNER;

        /**
         * Optional, like AX_OWNER; neither lclx nor USERTYPE has a validation constraint.
         */
        @ApiDocField(description = "流程类型")
        private String lclx;

        @ApiDocField(description = "用户类型")
        private String USERTYPE;

        public List<MultipartFile> getFiles() {
            return files;
        }

        public void setFiles(List<MultipartFile> files) {
            this.files = files;
        }

        public String getSLID() {
            return SLID;
        }

        public void setSLID(String SLID) {
            this.SLID = SLID;
        }

        public String getAX_OWNER() {
            return AX_OWNER;
        }

        public void setAX_OWNER(String AX_OWNER) {
            this.AX_OWNER = AX_OWNER;
        }

        public String getLclx() {
            return lclx;
        }

        public void setLclx(String lclx) {
            this.lclx = lclx;
        }

        public String getUSERTYPE() {
            return USERTYPE;
        }

        public void setUSERTYPE(String USERTYPE) {
            this.USERTYPE = USERTYPE;
        }
    }


    // BDC_接口入参 --------------------------------------------------

    public static class BDC_sendDzzzToHlwpParameter{

        /**
         * Both parts start null and are set independently; the certificate text sits in dzzz_zm
         * and the file bytes and status in dzzz_rec.
         */
        HLWP_DZZZ_ZM dzzz_zm;
        HLWP_DZZZ_REC dzzz_rec;

        public static class HLWP_DZZZ_ZM{
            /**
             * All fields are Strings starting null, with no logic in any accessor, so copying this
             * bean through beanToMap or mapToBean has no side effects.
             */
            String CERID;
            String SLID;
            String SJC;
            String FZNF;
            String DJJGJC;
            String CQZSBH;
            String FZSXH;
            String ZMQLHSX;
            String QLR;
            String YWR;
            String ZL;
            String BDCDYH;
            String QT;
            String FJ;
            String DZNF;
            String DZYF;
            String DZRQ;
            String TXM;
            String ISSUE_ORG_NAME;
            String ISSUE_ORG_CODE;
            String OWNER_NAME;
            String OWNER_ID;
            String MAKE_TIME;
            String INFO_VALIDITY_BEGIN;
            String INFO_VALIDITY_END;
            String BDCQZH; // 不动产证号

            public String getCERID() {
                return CERID;
            }

            public void setCERID(String CERID) {
                this.CERID = CERID;
            }

            public String getSLID() {
                return SLID;
            }

            public void setSLID(String SLID) {
                this.SLID = SLID;
            }

            public String getSJC() {
                return SJC;
            }

            public void setSJC(String SJC) {
                this.SJC = SJC;
            }

            public String getFZNF() {
                return FZNF;
            }

            public void setFZNF(String FZNF) {
                this.FZNF = FZNF;
            }

            public String getDJJGJC() {
                return DJJGJC;
            }

            public void setDJJGJC(String DJJGJC) {
                this.DJJGJC = DJJGJC;
            }

            public String getCQZSBH() {
                return CQZSBH;
            }

            public void setCQZSBH(String CQZSBH) {
                this.CQZSBH = CQZSBH;
            }

            public String getFZSXH() {
                return FZSXH;
            }

            public void setFZSXH(String FZSXH) {
                this.FZSXH = FZSXH;
            }

            public String getZMQLHSX() {
                return ZMQLHSX;
            }

            public void setZMQLHSX(String ZMQLHSX) {
                this.ZMQLHSX = ZMQLHSX;
            }

            public String getQLR() {
                return QLR;
            }

            public void setQLR(String QLR) {
                this.QLR = QLR;
            }

            public String getYWR() {
                return YWR;
            }

            public void setYWR(String YWR) {
                this.YWR = YWR;
            }

            public String getZL() {
                return ZL;
            }

            public void setZL(String ZL) {
                this.ZL = ZL;
            }

            public String getBDCDYH() {
                return BDCDYH;
            }

            public void setBDCDYH(String BDCDYH) {
                this.BDCDYH = BDCDYH;
            }

            public String getQT() {
                return QT;
            }

            public void setQT(String QT) {
                this.QT = QT;
            }

            public String getFJ() {
                return FJ;
            }

            public void setFJ(String FJ) {
                this.FJ = FJ;
            }

            public String getDZNF() {
                return DZNF;
            }

            public void setDZNF(String DZNF) {
                this.DZNF = DZNF;
            }

            public String getDZYF() {
                return DZYF;
            }

            public void setDZYF(String DZYF) {
                this.DZYF = DZYF;
            }

            public String getDZRQ() {
                return DZRQ;
            }

            public void setDZRQ(String DZRQ) {
                this.DZRQ = DZRQ;
            }

            public String getTXM() {
                return TXM;
            }

            public void setTXM(String TXM) {
                this.TXM = TXM;
            }

            public String getISSUE_ORG_NAME() {
                return ISSUE_ORG_NAME;
            }

            public void setISSUE_ORG_NAME(String ISSUE_ORG_NAME) {
                this.ISSUE_ORG_NAME = ISSUE_ORG_NAME;
            }

            public String getISSUE_ORG_CODE() {
                return ISSUE_ORG_CODE;
            }

            public void setISSUE_ORG_CODE(String ISSUE_ORG_CODE) {
                this.ISSUE_ORG_CODE = ISSUE_ORG_CODE;
            }

            public String getOWNER_NAME() {
                return OWNER_NAME;
            }

            public void setOWNER_NAME(String OWNER_NAME) {
                this.OWNER_NAME = OWNER_NAME;
            }

            public String getOWNER_ID() {
                return OWNER_ID;
            }

            public void setOWNER_ID(String OWNER_ID) {
                this.OWNER_ID = OWNER_ID;
            }

            public String getMAKE_TIME() {
                return MAKE_TIME;
            }

            public void setMAKE_TIME(String MAKE_TIME) {
                this.MAKE_TIME = MAKE_TIME;
            }

            public String getINFO_VALIDITY_BEGIN() {
                return INFO_VALIDITY_BEGIN;
            }

            public void setINFO_VALIDITY_BEGIN(String INFO_VALIDITY_BEGIN) {
                this.INFO_VALIDITY_BEGIN = INFO_VALIDITY_BEGIN;
            }

            public String getINFO_VALIDITY_END() {
                return INFO_VALIDITY_END;
            }

            public void setINFO_VALIDITY_END(String INFO_VALIDITY_END) {
                this.INFO_VALIDITY_END = INFO_VALIDITY_END;
            }

            public String getBDCQZH() {
                return BDCQZH;
            }

            public void setBDCQZH(String BDCQZH) {
                this.BDCQZH = BDCQZH;
            }
        }
        public static class HLWP_DZZZ_REC{
            /**
             * Unlike HLWP_DZZZ_ZM, this record's byte-array getters write files to disk when
             * called, and its setters store copies of the arrays they receive.
             */
            String CERID;
            String SLID;
            /**
             * ZZLX and LICENSE_STATUS are ints defaulting to 0, so an unset value cannot be told
             * apart from 0 and notcheck ignores both.
             */
            int ZZLX;
            int LICENSE_STATUS;
            String ZXR;
            String ZXSJ;
            String CERPATH;
            String ZZSJ;
            String ZXSLID;
            String CERTYPE;
            /**
             * The arrays are only ever copied in and out, so the stored bytes cannot be changed
             * through an array a caller holds.
             */
            byte[] CERFILE;
            byte[] CERFILE_WATERMARK;

            public String getCERID() {
                return CERID;
            }

            public void setCERID(String CERID) {
                this.CERID = CERID;
            }

            public String getSLID() {
                return SLID;
            }

            public void setSLID(String SLID) {
                this.SLID = SLID;
            }

            public int getZZLX() {
                return ZZLX;
            }

            public void setZZLX(int ZZLX) {
                this.ZZLX = ZZLX;
            }

            public int getLICENSE_STATUS() {
                return LICENSE_STATUS;
            }

            public void setLICENSE_STATUS(int LICENSE_STATUS) {
                this.LICENSE_STATUS = LICENSE_STATUS;
            }

            public String getZXR() {
                return ZXR;
            }

            public void setZXR(String ZXR) {
                this.ZXR = ZXR;
            }

            public String getZXSJ() {
                return ZXSJ;
            }

            public void setZXSJ(String ZXSJ) {
                this.ZXSJ = ZXSJ;
            }

            public String getCERPATH() {
                return CERPATH;
            }

            public void setCERPATH(String CERPATH) {
                this.CERPATH = CERPATH;
            }

            public String getZZSJ() {
                return ZZSJ;
            }

            public void setZZSJ(String ZZSJ) {
                this.ZZSJ = ZZSJ;
            }

            public String getZXSLID() {
                return ZXSLID;
            }

            public void setZXSLID(String ZXSLID) {
                this.ZXSLID = ZXSLID;
            }

            public String getCERTYPE() {
                return CERTYPE;
            }

            public void setCERTYPE(String CERTYPE) {
                this.CERTYPE = CERTYPE;
            }

            /**
             * Reading this getter has side effects when CERFILE is set. It prepends "/dzzz/" to
             * CERPATH, writes the bytes to disk, and only then returns a copy. The prefix is added
             * only when CERPATH does not already start with it. Serializers and loggers
             * that call getters will trigger the write too.
             */
            public byte[] getCERFILE() {
                // 转换CERFILE -->>PDF
                if(CERFILE != null) {
                    // A null CERPATH becomes "/dzzz/null", because string concatenation turns the
                    // null returned by getCERPATH into that text.
                    if (CERPATH == null || !CERPATH.startsWith("/dzzz/"))
                        CERPATH = "/dzzz/" + getCERPATH();
                    InputStream is = new ByteArrayInputStream(CERFILE);
                    //存储文件
                    try{
                        //将流写入文件
                        byte[] byt = new byte[is.available()];
                        is.read(byt);
                        // PathUtil is looked up by name at run time; if the class or method is
                        // absent the exception is caught and logged, no file is written, and the
                        // getter still returns the bytes.
                        Class clazz = Class.forName("com.tallera.bigplatform.qysb.utils.PathUtil");
                        Method xmAffixPath = clazz.getMethod("getXmAffixPath");
                        // The receiver argument is ignored when getXmAffixPath is static;
                        // otherwise invoke throws, which the catch turns into a log line.
                        String path = Convert.toStr(xmAffixPath.invoke(clazz));
                        File baseDir = new File(path + "/dzzz");
                        // A null SLID throws here and skips the write. Example: base path /data,
                        // SLID " 123 ", CERPATH /dzzz/123/x.pdf gives directory /data/dzzz/123 and
                        // target file /data/dzzz/123/x.pdf; the target's parent is created only
                        // when it matches the SLID directory.
                        File pdfFile = new File(path + "/dzzz/" + getSLID().trim());
                        File outFile = new File(path + this.getCERPATH());
                        // Both the directory and the target must resolve inside base/dzzz; a SLID
                        // such as ../other resolves outside, throws, and is only logged, so
                        // nothing is created or written.
                        requireWithin(baseDir, pdfFile);
                        requireWithin(baseDir, outFile);
                        if(!pdfFile.exists())
                            pdfFile.mkdirs();
                        // FileOutputStream creates or truncates outFile; if its parent directory
                        // does not exist the open throws and the failure is logged.
                        OutputStream out =  new FileOutputStream(outFile);
                        out.write(byt);
                        out.flush();
                        out.close();
                    }catch (Exception e){
                        LOG.error(e.getLocalizedMessage());
                    }

                }
                // Reached whether or not the write succeeded, so the caller always gets the bytes
                // back regardless of disk errors.
                if(CERFILE == null)
                    return null;
                // Returns a copy so a caller cannot change the stored certificate bytes through
                // the returned array.
                return Arrays.copyOf(CERFILE, CERFILE.length);
            }

            /**
             * A null argument is ignored and the previous bytes are kept, unlike
             * setCERFILE_WATERMARK, which clears its field on null.
             */
            public void setCERFILE(byte[] CERFILE) {
                // 存获得文件CERFILE
                if(CERFILE != null)
                    this.CERFILE = Arrays.copyOf(CERFILE, CERFILE.length);
            }

            public byte[] getCERFILE_WATERMARK() {
                // 转换CERFILE_WATERMARK -->>PDF_WATERMARK
                if(CERFILE_WATERMARK != null && CERFILE_WATERMARK.length > 0) {
                    InputStream is = new ByteArrayInputStream(CERFILE_WATERMARK);
                    //存储文件
                    try{
                        //将流写入文件
                        byte[] byt = new byte[is.available()];
                        is.read(byt);
                        Class clazz = Class.forName("com.tallera.bigplatform.qysb.utils.PathUtil");
                        // Reads a static field through get(null); the read succeeds only if that
                        // field is accessible from here, otherwise the exception is logged and
                        // nothing is written.
                        String path = Convert.toStr(clazz.getDeclaredField("xmAffixPath").get(null));
                        // CERPATH is joined as is, without the prefix check of getCERFILE.
                        // Example: CERPATH 123/x.pdf gives /data/dzzz/123/x.pdf, whose parent
                        // /data/dzzz/123 is created; if getCERFILE ran first on this object,
                        // CERPATH already starts with /dzzz/ and the file goes to
                        // /data/dzzz/dzzz/123/x.pdf.
                        File pdfFile = new File(path + "/dzzz/" + this.getCERPATH()).getParentFile();
                        File outFile = new File(path + "/dzzz/" +  this.getCERPATH());
                        // The directory check uses the parent of the base path, a wider root than
                        // the /dzzz check applied to the file on the next line, and either failing
                        // check stops the write.
                        requireWithin(new File(path).getAbsoluteFile().getParentFile(), pdfFile);
                        requireWithin(new File(path + "/dzzz"), outFile);
                        if(!pdfFile.exists())
                            pdfFile.mkdirs();
                        OutputStream out =  new FileOutputStream(outFile);
                        out.write(byt);
                        out.flush();
                        out.close();
                    }catch (Exception e){
                        LOG.error(e.getLocalizedMessage());
                    }

                }
                // As with getCERFILE, the copy is returned even when writing failed; a zero-length
                // array is returned as an empty copy without any write.
                if(CERFILE_WATERMARK == null)
                    return null;
                return Arrays.copyOf(CERFILE_WATERMARK, CERFILE_WATERMARK.length);
            }

            /**
             * Null clears the field, so a later getter call returns null and skips the write.
             */
            public void setCERFILE_WATERMARK(byte[] CERFILE_WATERMARK) {
                // 存获得文件CERFILE_WATERMARK
                if(CERFILE_WATERMARK != null)
                    this.CERFILE_WATERMARK = Arrays.copyOf(CERFILE_WATERMARK, CERFILE_WATERMARK.length);
                else
                    this.CERFILE_WATERMARK = null;
            }

            /**
             * Compares canonical paths, which resolve "." and ".." segments and symbolic links,
             * and throws IOException when the target lies outside base. The separator is appended
             * before the prefix test so a sibling such as /data/dzzz2 does not pass for base
             * /data/dzzz, while the base itself is accepted by the equality test.
             */
            private static void requireWithin(File base, File target) throws IOException {
                String basePath = base.getCanonicalPath();
                String targetPath = target.getCanonicalPath();
                String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
                if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
                    throw new IOException("路径超出目录范围: " + targetPath);
                }
            }
        }

        public BDC_sendDzzzToHlwpParameter.HLWP_DZZZ_ZM getDzzz_zm() {
            return dzzz_zm;
        }

        public void setDzzz_zm(BDC_sendDzzzToHlwpParameter.HLWP_DZZZ_ZM dzzz_zm) {
            this.dzzz_zm = dzzz_zm;
        }

        public BDC_sendDzzzToHlwpParameter.HLWP_DZZZ_REC getDzzz_rec() {
            return dzzz_rec;
        }

        public void setDzzz_rec(BDC_sendDzzzToHlwpParameter.HLWP_DZZZ_REC dzzz_rec) {
            this.dzzz_rec = dzzz_rec;
        }
    }

    /**
     * 解析变成递归
     */
    public static class SJZDRecursion extends BaseRecursion {
        /**
         * Accessors use lower-cased names for most fields (getSjzdbm, getBz, getCqlymc) but keep
         * VAL and MC upper-case, so bean-property tools such as beanToMap report keys like sjzdbm
         * and bz next to VAL and MC.
         */
        private String SJZDBM;
        private String SJZDID;
        private String SFQY;
        private String SJZDPYM;
        private String STATE;
        private Boolean CHECKED; // 传入String，仅"true"视为选中
        private String VAL;
        private String SJZDMC;
        private String MC; // sjzdmc 备用
        private String SJZDLBBM;
        private String BZ;
        private String CQLYMC;

        public String getBz() {
            return BZ;
        }

        public void setBz(String BZ) {
            this.BZ = BZ;
        }

        public String getSjzdbm() {
            return SJZDBM;
        }

        public void setSjzdbm(String SJZDBM) {
            this.SJZDBM = SJZDBM;
        }

        public String getSjzdid() {
            return SJZDID;
        }

        public void setSjzdid(String SJZDID) {
            this.SJZDID = SJZDID;
        }

        public String getSfqy() {
            return SFQY;
        }

        public void setSfqy(String SFQY) {
            this.SFQY = SFQY;
        }

        public String getSjzdlbbm() {
            return SJZDLBBM;
        }

        public void setSjzdlbbm(String SJZDLBBM) {
            this.SJZDLBBM = SJZDLBBM;
        }

        public String getSjzdmc() {
            return SJZDMC;
        }

        public void setSjzdmc(String SJZDMC) {
            this.SJZDMC = SJZDMC;
        }

        public String getState() {
            return STATE;
        }

        public void setState(String STATE) {
            this.STATE = STATE;
        }

        public String getSjzdpym() {
            return SJZDPYM;
        }

        public void setSjzdpym(String SJZDPYM) {
            this.SJZDPYM = SJZDPYM;
        }

        public String getVAL() {
            return VAL;
        }

        public void setVAL(String VAL) {
            this.VAL = VAL;
        }

        public String getMC() {
            return MC;
        }

        public void setMC(String MC) {
            this.MC = MC;
        }

        public String getCqlymc() {
            return CQLYMC;
        }

        public void setCqlymc(String CQLYMC) {
            this.CQLYMC = CQLYMC;
        }

        /**
         * Returns null until setChecked has been called, after which it is always TRUE or FALSE.
         */
        public Boolean getChecked() {
            return CHECKED;
        }

        public void setChecked(String CHECKED) {
            // The test is exact and case-sensitive: "true" gives TRUE, while "TRUE", "yes" and
            // null all give FALSE.
            this.CHECKED = "true".equals(CHECKED);
        }
    }

    /**
     * 基础字典递归处理
    */
    public static class SJZDProcess extends BaseRecursiveProcessor {

        /**
         * Turns one dictionary row into a node. VAL, MC, SJZDLBBM, SJZDID, SJZDPYM and BZ are read
         * with toString, so each must be present and non-null or the call throws
         * NullPointerException; only SJID may be missing.
         */
        @Override
        public BaseRecursion map2Recursion(Map dataMap) {
            String ID = dataMap.get("VAL").toString();
            String SJZDMC = dataMap.get("MC").toString();
            String SJZDLBBM = dataMap.get("SJZDLBBM").toString();
            Object PID = dataMap.get("SJID"); // 可能为空
            String SJZDID = dataMap.get("SJZDID").toString();
            String SJZDPYM = dataMap.get("SJZDPYM").toString();
            String BZ = dataMap.get("BZ").toString();
            SJZDRecursion recursion = new SJZDRecursion();
            // VAL is stored as both the node id and VAL, and MC as name, sjzdmc, MC and text, so
            // the same value is readable through every one of those properties.
            recursion.setId(ID);
            recursion.setName(SJZDMC);
            recursion.setSjzdlbbm(SJZDLBBM);
            recursion.setSjzdmc(SJZDMC);
            recursion.setMC(SJZDMC);
            recursion.setVAL(ID);
            recursion.setText(SJZDMC);
            recursion.setSjzdid(SJZDID);
            recursion.setSjzdpym(SJZDPYM);
            recursion.setBz(BZ);

            // A missing or empty SJID leaves the node without parent fields. Example: a row with
            // VAL 01 and SJID 0 gives id 01, _parentId 0 and a parent node holding only id 0; a
            // non-String SJID such as Integer 0 is never equal to "" and is kept as "0".
            if (PID != null && !PID.equals("")) {
                // The parent is a fresh node that holds only the id; no other parent data is
                // copied into it.
                SJZDRecursion parent = new SJZDRecursion();
                parent.setId(PID.toString());
                recursion.setParent(parent);
                recursion.set_parentId(PID.toString());
            }
            return recursion;
        }

    }
}
