/*
 * Carries one property-transfer tax request: enterprise identifiers, the property's location and
 * unit numbers, areas, contract data and a list of SwQlr holders, plus a trailing group of strings
 * (jsbs through message) stored as given. Most setters copy their argument, but several reshape it
 * as they store it. qszyyt, qszyfs and fwjg are translated to other code sets, with an empty
 * string for unmatched input; jdxz is cut to nine characters, qdjg is scaled by 10000 and cx is
 * fixed to 99. No setter reads another field, so the setters can run in any order. Because the
 * getters return reshaped values, passing a getter's result back into its setter converts it
 * again.
 */
package com.tallera.bigplatform.cxf.service.entity.hbsw;

import cn.hutool.core.convert.Convert;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

/**税务类
 */
public class SwReq {
	String slid;//受理id
	String shxydm;//社会信用代码
	String gszch;//工商注册号
	String qymc;	//企业名称
	String xmid;	//项目Id
	String xzqh;//行政区划代码
	String jdxz;	//街道乡镇
	String bdcdyh;//不动产单元号
	String qsxz;//权属性质
	String qszyyt;//权属主要用途
	String qszyfs;//权属转移方式
	String zl;//坐落
	String zrzh;//自然幢号
	String dyh;//单元号
	String ch;//层号
	String hh;//户号
	String fwjg;//房屋结构
	String cx;//楼层，固定为99
	String sctnjzmj;//实测套内建筑面积
	String mj;//面积
	String qdjg;//签定价格
	String jybahth;//交易备案合同号
	String htqdsj;//合同签订时间
	String tdftmj;//土地分摊面积
	String scftjzmj;//实测分摊建筑面积
	String zzssehj;//纳税金额
	String dj;	//等级
	String xzqh_1;
	/**
	 * Holds SwQlr objects whose own setters have already converted their codes; setQlrxx stores
	 * the caller's list reference, so later changes to that list are seen here.
	 */
	List<SwQlr> qlrxx;	//权利人信息

	String jsbs;
	String sdbs;
	String xgbs;
	String dqbs;
	String spid;
	String jsje;
	String message;

	public String getSlid() {
		return slid;
	}

	/**
	 * 受理ID
	 */
	public void setSlid(String slid) {
		// slid must not be null, because trim is called on it; leading and trailing whitespace is
		// removed before storing.
		this.slid = slid.trim();
	}

	public String getShxydm() {
		return shxydm;
	}


	public void setShxydm(String shxydm) {
		this.shxydm =shxydm;
	}

	public String getGszch() {
		return gszch;
	}

	public void setGszch(String gszch) {
		this.gszch = gszch;
	}

	/**
	 * 企业名称
	 */
	public String getQymc() {
		return qymc;
	}

	/**
	 * 企业名称
	 */
	public void setQymc(String qymc) {
		this.qymc = qymc;
	}

	public String getXmid() {
		return xmid;
	}

	public void setXmid(String xmid) {
		this.xmid = xmid;
	}

	public String getXzqh() {
		return xzqh;
	}

	public void setXzqh(String xzqh) {
		this.xzqh = xzqh;
	}



	/**
	 * 街道乡镇（字符上限9个）
	 */
	public String getJdxz() {
		return jdxz;
	}

	/**
	 * 街道乡镇（超过9个字符时截取前9个）
	 */
	public void setJdxz(String jdxz) {

		String jdxzN=jdxz;
		// The null check lets null pass through unchanged; length counts UTF-16 chars, so a
		// 12-character name keeps its first 9 and a 9-character one is kept whole.
		if(jdxz!=null&&jdxz.length()>9){
			jdxzN=jdxz.substring(0,9);
		}
		this.jdxz = jdxzN;
	}

	/**
	 * 不动产单元号
	 */
	public String getBdcdyh() {
		return bdcdyh;
	}

	/**
	 * 不动产单元号
	 */
	public void setBdcdyh(String bdcdyh) {
		this.bdcdyh = bdcdyh;
	}


	public String getQsxz() {
		return qsxz;
	}


	public void setQsxz(String qsxz) {
		this.qsxz = qsxz;
	}

	public String getQszyyt() {
		return qszyyt;
	}

	public void setQszyyt(String qszyyt) {

		// Stays empty for null or any code outside the five groups, such as "15" or "40".
		String qszyytZjk = "";

		//住宅
		String[] jzArr = {"10","11","12","13","14","111","112"};
		//商业
		String[] syArr = {"30","31","32","33","34","35"};
		//办公
		String bgArr = "60";
		//工业
		String[] gyArr={"20","21","22","23","24","25","26","27"};
		//其他
		String[] qtArr = { "80", "81", "82", "83", "84", "85" };

		// The groups do not overlap, so at most one branch assigns, for example "112" becomes
		// "201" and "25" becomes "206"; the single office code is tested with equals rather than a
		// list.
		if (Arrays.asList(jzArr).contains(qszyyt)) {
			qszyytZjk = "201";
		}
		if (Arrays.asList(syArr).contains(qszyyt)) {
			qszyytZjk = "202";
		}
		if (bgArr.equals(qszyyt)) {
			qszyytZjk = "203";
		}
		if (Arrays.asList(gyArr).contains(qszyyt)) {
			qszyytZjk = "206";
		}
		if (Arrays.asList(qtArr).contains(qszyyt)) {
			qszyytZjk = "299";
		}
		this.qszyyt = qszyytZjk;
	}

	public String getQszyfs() {
		return qszyfs;
	}


	public void setQszyfs(String qszyfs) {

		// Codes are compared whole by contains and equals, so null and unlisted codes such as "47"
		// or "59" leave the result empty; as examples, "44" gives "21" and "48" gives "23".
		String[] arr = {"41", "42", "45","46", "44"};
		String[] arrQt = {"51", "52", "53","54", "55","56", "57", "58","60", "61", "64","65", "99"};
		String qszyfsZjk = "";
		//转赠
		if (Arrays.asList(arr).contains(qszyfs)) {
			qszyfsZjk = "21";
		}
		//分割合并
		if ("49".equals(qszyfs)) {
			qszyfsZjk = "22";
		}
		//公司合并
		if ("43".equals(qszyfs)||"48".equals(qszyfs)) {
			qszyfsZjk = "23";
		}
		//破产起诉
		if ("50".equals(qszyfs)) {
			qszyfsZjk = "24";
		}
		//其他
		if (Arrays.asList(arrQt).contains(qszyfs)) {
			qszyfsZjk = "29";
		}
		this.qszyfs = qszyfsZjk;
	}


	public String getZl() {
		return zl;
	}

	public void setZl(String zl) {
		this.zl = zl;
	}


	public String getZrzh() {
		return zrzh;
	}

	public void setZrzh(String zrzh) {
		this.zrzh = zrzh;
	}


	public String getDyh() {
		return dyh;
	}


	public void setDyh(String dyh) {
		this.dyh = dyh;
	}

	public String getCh() {
		return ch;
	}


	public void setCh(String ch) {
		this.ch = ch;
	}

	public String getHh() {
		return hh;
	}


	public void setHh(String hh) {
		this.hh = hh;
	}

	public String getFwjg() {
		return fwjg;
	}




	/**
	 * 房屋结构，转换为税务房屋结构代码，未匹配时为空
	 */
	public void setFwjg(String fwjg) {

		// Starts empty, so null and unmatched codes such as "7" are stored empty; "2" and "3" both
		// map to "1", while "1" maps to "3", so the input and output sets overlap and must not be
		// fed through twice.
		String fwjgZjk="";
		if("2".equals(fwjg)||"3".equals(fwjg)){
			fwjgZjk="1";
		}
		if("4".equals(fwjg)){
			fwjgZjk="2";
		}
		if("1".equals(fwjg)){
			fwjgZjk="3";
		}
		if("5".equals(fwjg)){
			fwjgZjk="4";
		}
		if("6".equals(fwjg)){
			fwjgZjk="9";
		}
		this.fwjg=fwjgZjk;
	}

	public String getCx() {
		return cx;
	}


	public void setCx(String cx) {
		// The argument is ignored: every call, even with null, stores "99", and until this setter
		// is called the field stays null.
		this.cx = "99";
	}

	public String getSctnjzmj() {
		return sctnjzmj;
	}

	public void setSctnjzmj(String sctnjzmj) {
		this.sctnjzmj = sctnjzmj;
	}

	public String getMj() {
		return mj;
	}

	public void setMj(String mj) {
		this.mj = mj;
	}


	public String getQdjg() {
		return qdjg;
	}


	/**
	 * 签订价格
	 * @param qdjg
	 */
	public void setQdjg(String qdjg) {

		//金额的单位改成元
		String qdjgY =Convert.toStr(Convert.toBigDecimal(qdjg,new BigDecimal("0")).multiply(new BigDecimal("10000")));
		// The line above reads qdjg with Hutool's Convert.toBigDecimal, falling back to 0 when it
		// is null or not a number, then multiplies by 10000 in BigDecimal so no rounding occurs;
		// for example "12.5" becomes 125000.0, and setting the stored value again multiplies it a
		// second time.
		this.qdjg = qdjgY;
	}

	public String getJybahth() {
		return jybahth;
	}

	public void setJybahth(String jybahth) {
		this.jybahth = jybahth;
	}

	public String getHtqdsj() {
		return htqdsj;
	}

	public void setHtqdsj(String htqdsj) {
		this.htqdsj = htqdsj;
	}

	/**
	 * 土地分摊面积
	 * @return
	 */
	public String getTdftmj() {
		return tdftmj;
	}

	/**
	 * 土地分摊面积
	 * @param tdftmj
	 */
	public void setTdftmj(String tdftmj) {
		this.tdftmj = tdftmj;
	}

	/**
	 * 实测分摊建筑面积
	 * @return
	 */
	public String getScftjzmj() {
		return scftjzmj;
	}

	/**
	 * 实测分摊建筑面积
	 * @param scftjzmj
	 */
	public void setScftjzmj(String scftjzmj) {
		this.scftjzmj = scftjzmj;
	}

	/**
	 * 纳税金额
	 * @return
	 */
	public String getZzssehj() {
		return zzssehj;
	}

	/**
	 * 纳税金额
	 * @param zzssehj
	 */
	public void setZzssehj(String zzssehj) {
		this.zzssehj = zzssehj;
	}


	/**
	 * 等级
	 * @return
	 */
	public String getDj() {
		return dj;
	}

	/**
	 * 等级
	 * @param dj
	 */
	public void setDj(String dj) {
		this.dj = dj;
	}


	public String getXzqh_1() {
		return xzqh_1;
	}

	public void setXzqh_1(String xzqh_1) {
		this.xzqh_1 = xzqh_1;
	}

	/**
	 * @return
	 */
	public List<SwQlr> getQlrxx() {
		return qlrxx;
	}

	/**
	 * @param qlrxx
	 */
	public void setQlrxx(List<SwQlr> qlrxx) {
		this.qlrxx = qlrxx;
	}


	public String getJsbs() {
		return jsbs;
	}

	public void setJsbs(String jsbs) {
		this.jsbs = jsbs;
	}

	public String getSdbs() {
		return sdbs;
	}

	public void setSdbs(String sdbs) {
		this.sdbs = sdbs;
	}

	public String getXgbs() {
		return xgbs;
	}

	public void setXgbs(String xgbs) {
		this.xgbs = xgbs;
	}

	public String getDqbs() {
		return dqbs;
	}

	public void setDqbs(String dqbs) {
		this.dqbs = dqbs;
	}

	public String getSpid() {
		return spid;
	}

	public void setSpid(String spid) {
		this.spid = spid;
	}


	public String getJsje() {
		return jsje;
	}


	public void setJsje(String jsje) {
		this.jsje = jsje;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public  String toString(){

		// Concatenation prints null fields as "null", and qlrxx is printed through the list's own
		// toString, which calls SwQlr.toString on each holder.
		return
				"SwReq ["
						+ "slid=" + slid
						+ ", shxydm=" + shxydm
						+ ", gszch=" + gszch
						+ ", qymc=" + qymc
						+ ", xmid=" + xmid
						+ ", xzqh=" + xzqh
						+ ", jdxz=" + jdxz
						+ ", bdcdyh=" + bdcdyh
						+ ", qsxz=" + qsxz
						+ ", qszyyt=" + qszyyt
						+ ", qszyfs=" + qszyfs
						+ ", zl=" + zl
						+ ", zrzh=" + zrzh
						+ ", dyh=" + dyh
						+ ", ch=" + ch
						+ ", hh=" + hh
						+ ", fwjg=" + fwjg
						+ ", cx=" + cx
						+ ", sctnjzmj=" + sctnjzmj
						+ ", mj=" + mj
						+ ", qdjg=" + qdjg
						+ ", jybahth=" + jybahth
						+ ", htqdsj=" + htqdsj
						+ ", tdftmj=" + tdftmj
						+ ", scftjzmj=" + scftjzmj
						+ ", zzssehj=" + zzssehj
						+ ", dj=" + dj
						+ ", xzqh_1=" + xzqh_1
						+ ", qlrxx=" + qlrxx
						+ ", jsbs=" + jsbs
						+ ", sdbs=" + sdbs
						+ ", xgbs=" + xgbs
						+ ", dqbs=" + dqbs
						+ ", spid=" + spid
						+ ", jsje="+ jsje
						+ ", message=" + message + "]";
	}

}
