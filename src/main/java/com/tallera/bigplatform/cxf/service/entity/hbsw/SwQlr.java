/*
 * Holds one right-holder's details and translates several incoming codes as they are stored. The
 * setters for certificate type, nationality, transfer share, co-ownership and household housing
 * count map their input to other code sets, so each getter returns the converted value, not the
 * one passed in. Every other field is stored as given, with no validation. Because the getters
 * return converted values, each value should be set once from its source code; feeding a getter's
 * result back into its setter converts it a second time.
 */
package com.tallera.bigplatform.cxf.service.entity.hbsw;

import java.util.Arrays;

/**
 * 税务权利人
 */

public class SwQlr {
	String slid;//受理id
	String mxxh;//明细序号
	String qlrmc;//权利人名称
	String qlrzjbh;//权利人证件号
	String qlrzjzl;//权利人证件种类
	String gj;//国籍
	String dz;//地址
	String dh;//电话
	String zyfe;//转移份额
	String gyqk;//共有情况
	String gyfe;//共有份额
	String jtfwtc;//家庭住房套次
	String swid;//税务ID


	/**
	 * 受理ID
	 * @return
	 */
	public String getSlid() {
		return slid;
	}

	/**
	 * 受理ID
	 */
	public void setSlid(String slid) {
		// slid must not be null, because trim is called on it and a null would throw
		// NullPointerException; surrounding whitespace is stripped, so " 12 " is stored as "12".
		this.slid = slid.trim();
	}

	/**
	 * 明细序号
	 * @return
	 */
	public String getMxxh() {
		return mxxh;
	}

	/**
	 * 明细序号
	 */
	public void setMxxh(String mxxh) {
		this.mxxh = mxxh;
	}

	/**
	 * 权利人名称
	 * @return
	 */
	public String getQlrmc() {
		return qlrmc;
	}

	/**
	 * 权利人名称
	 */
	public void setQlrmc(String qlrmc) {
		this.qlrmc = qlrmc;
	}

	/**
	 * 权利人证件编号
	 * @return
	 */
	public String getQlrzjbh() {
		return qlrzjbh;
	}

	/**
	 * 权利人证件编号
	 */
	public void setQlrzjbh(String qlrzjbh) {
		this.qlrzjbh = qlrzjbh;
	}

	/**
	 * 权利人证件种類
	 * @return
	 */
	public String getQlrzjzl() {
		return qlrzjzl;
	}

	/**
	 * 权利人证件种類，转换为税务证件代码
	 * 1 身份证 -> 201
	 * 7 营业执照 -> 102
	 * 6 组织机构代码证 -> 101
	 * 10、11、12 其他单位证件 -> 199
	 * 其余为空
	 */
	public void setQlrzjzl(String qlrzjzl) {
		// Starts empty so that any code not listed below, including null, is stored as an empty
		// string rather than as the raw input.
		String qlrzjzlZjk="";
		String sfz="1";
		String yyzz="7";
		String zzjgdmz="6";
		String[] qtdwzjArr = new String[]{"10","11","12"};

		// equals is called on the constant, so a null argument simply fails every test; the listed
		// codes are distinct, so at most one branch assigns, for example "7" is stored as "102".
		if(sfz.equals(qlrzjzl)) {
			qlrzjzlZjk = "201";
		}
		if(yyzz.equals(qlrzjzl)) {
			qlrzjzlZjk = "102";
		}
		if(zzjgdmz.equals(qlrzjzl)) {
			qlrzjzlZjk = "101";
		}

		// All three codes share one result, for example "11" becomes "199"; contains compares
		// whole strings, so "1" does not match "10".
		if(Arrays.asList(qtdwzjArr).contains(qlrzjzl)){
			qlrzjzlZjk="199";
		}

		// The field always holds the converted code, so passing an already converted value such as
		// "201" back in yields an empty string.
		this.qlrzjzl = qlrzjzlZjk;
	}

	/**
	 * 国籍
	 * @return
	 */
	public String getGj() {
		return gj;
	}

	/**
	 * 国籍，转换为税务国家代码
	 *         代号        国家名称
	 * 111・・・・・・印度
	 * 127・・・・・・巴基斯坦
	 * 142・・・・・・中国
	 * 1421・・・・・・中国香港
	 * 1422・・・・・・中国澳门
	 * 1423・・・・・・中国台湾
	 * 303・・・・・・英国
	 * 305・・・・・・法国
	 * 344・・・・・・俄罗斯
	 * 501・・・・・・加拿大
	 * 502・・・・・・美国
	 */
	public void setGj(String gj) {
	// Null and unlisted nationality codes leave the result empty; each listed input gives exactly
	// one output, for example "1421" becomes "344" and "142" becomes "156", and whole-string
	// equals keeps "142" from matching "1421".
	String gjZjk="";
	String yd="111";
	String bjst="127";
	String zg="142";
	String zgxg="1421";
	String zgam="1422";
	String zgtw="1423";
	String dbld="303";
	String fg="305";
	String els="344";
	String jnd="501";
	String mg="502";
	if(yd.equals(gj)){
		gjZjk="356";
	}
	if(bjst.equals(gj)){
		gjZjk="586";
	}
	if(zg.equals(gj)){
		gjZjk="156";
	}
	if(zgxg.equals(gj)){
		gjZjk="344";
	}
	if(zgam.equals(gj)){
		gjZjk="446";
	}
	if(zgtw.equals(gj)){
		gjZjk="158";
	}
	if(dbld.equals(gj)){
		gjZjk="826";
	}
	if(fg.equals(gj)){
		gjZjk="250";
	}
	if(els.equals(gj)){
		gjZjk="643";
	}
	if(jnd.equals(gj)){
		gjZjk="124";
	}
	if(mg.equals(gj)){
		gjZjk="840";
	}
		// The output "344" is also an input code here, so setting an already converted value again
		// turns it into "643".
		this.gj = gjZjk;
	}

	/**
	 * 地址
	 * @return
	 */
	public String getDz() {
		return dz;
	}

	/**
	 * 地址
	 */
	public void setDz(String dz) {
		this.dz = dz;
	}

	/**
	 * 电话
	 * @return
	 */
	public String getDh() {
		return dh;
	}

	/**
	 * 电话
	 */
	public void setDh(String dh) {
		this.dh = dh;
	}


	/**
	 * 转移份额
	 * @return
	 */
	public String getZyfe() {
		return zyfe;
	}

	/**
	 * 转移份额，共有方式为0时取100，为1时取50，否则取传入值
	 */
	public void setZyfe(String zyfe,String gyfs) {
		// Takes the co-ownership mode as a second argument, so this is not a one-argument property
		// setter; mode "0" forces "100", mode "1" forces "50", and any other mode, including null,
		// keeps zyfe exactly as given, even when it is null.
		String zyfeZjk=zyfe;
		if("0".equals(gyfs)){
			zyfeZjk="100";
		}
		if("1".equals(gyfs)){
			zyfeZjk="50";
		}
		this.zyfe = zyfeZjk;
	}


	/**
	 * 共有情况
	 * @return
	 */
	public String getGyqk() {
		return gyqk;
	}

	/**
	 * 共有情况，非0一律记为1
	 */
	public void setGyqk(String gyqk) {

		String gyqkZjk=gyqk;
		// Only the exact string "0" is kept; null, an empty string and any other value all become
		// "1", for example "2" is stored as "1".
		if(!"0".equals(gyqk)){
			gyqkZjk="1";
		}

		this.gyqk = gyqkZjk;
	}


	/**
	 * 共有份额
	 * @return
	 */
	public String getGyfe() {
		return gyfe;
	}


	public void setGyfe(String gyfe) {

		this.gyfe = gyfe;
	}

	/**
	 * 家庭住房套次
	 * @return
	 */
	public String getJtfwtc() {
		return jtfwtc;
	}

	/**
	 * 家庭住房套次
	 * 0 首套
	 * 1 改善
	 * 3 无
	 */
	public void setJtfwtc(String jtfwtc) {

		// Null and unlisted codes such as "2" give an empty string; otherwise "0" becomes "11",
		// "1" becomes "12" and "3" becomes "19".
		String jtfwtcZjk="";
		if("0".equals(jtfwtc)){
			jtfwtcZjk="11";
		}
		if("1".equals(jtfwtc)){
			jtfwtcZjk="12";
		}
		if("3".equals(jtfwtc)){
			jtfwtcZjk="19";
		}
		this.jtfwtc = jtfwtcZjk;
	}

	public String getSwid() {
		return swid;
	}

	public void setSwid(String swid) {
		this.swid = swid;
	}

	/**
	 * Prints the stored values, which are already converted, so the output shows, for example,
	 * qlrzjzl=201 rather than the code that was originally passed in.
	 */
	@Override
	public  String toString(){
		return "SwQlr [slid=" + slid + ", mxxh=" + mxxh
				+ ", qlrmc=" + qlrmc + ", qlrzjbh=" + qlrzjbh
				+ ", qlrzjzl=" + qlrzjzl + ", gj=" + gj
				+ ", dz=" + dz + ", dh=" + dh
				 + ", zyfe=" + zyfe + ", gyqk=" + gyqk
				+ ", gyfe=" + gyfe
				+ ", jtfwtc=" + jtfwtc
				+ ", swid=" + swid + "]";
	}


}
