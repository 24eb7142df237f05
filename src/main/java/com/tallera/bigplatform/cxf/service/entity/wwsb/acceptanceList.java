/*
 * Flat carrier of forty String properties, each a public field with a matching getter and setter;
 * sendEntity.saveApplicationInfoParam holds one instance. No constructor is declared, so the
 * implicit no-argument one leaves every field null.
 */
package com.tallera.bigplatform.cxf.service.entity.wwsb;

/**
 * Every field is public, so callers may bypass the accessors; since the accessors add no checks,
 * both routes give the same result.
 */
public class acceptanceList{

	/**
	 * First of three parallel groups of seven fields that share the same name stems in the same
	 * order; this group has no suffix.
	 */
	public String fddbr;
	public String frlxdh;
	public String dlr;
	public String dlrzjlx;
	public String dlrzjbh;
	public String dlrjgmc;
	public String dlrlxdh;
	/**
	 * Second group: the same seven stems with suffix 2, each independent of its first-group
	 * counterpart.
	 */
	public String fddbr2;
	public String frlxdh2;
	public String dlr2;
	public String dlrzjlx2;
	public String dlrzjbh2;
	public String dlrjgmc2;
	public String dlrlxdh2;
	/**
	 * Third group, suffix 3; setting it never touches the first two groups.
	 */
	public String fddbr3;
	public String frlxdh3;
	public String dlr3;
	public String dlrzjlx3;
	public String dlrzjbh3;
	public String dlrjgmc3;
	public String dlrlxdh3;
	/**
	 * The remaining nineteen fields stand alone with no numbered copies; all are String, so
	 * whatever a value holds is kept as text and is neither parsed nor checked here.
	 */
	public String sqzsbs;
	public String sqfbcz;
	public String bz;
	public String djyy;
	public String qllx;
	public String qdjg;
	public String jsje;
	public String cqly;
	public String jyrq;
	public String fwcb;
	public String pgjz;
	public String bdbzqse;
	public String zwlxqxs;
	public String zwlxqxz;
	public String dyfs;
	public String dywmj;
	/**
	 * dywmj1 is a separate property from dywmj, with its own accessors; setting one never changes
	 * the other.
	 */
	public String dywmj1;
	public String zjgcdyfw;
	public String cflx;
	/**
	 * Accessors follow field order, one getter and one setter per field; each only reads or
	 * assigns its field, with no null checks or trimming.
	 */
	public String getFddbr() {
		return fddbr;
	}
	public void setFddbr(String fddbr) {
		this.fddbr = fddbr;
	}
	public String getFrlxdh() {
		return frlxdh;
	}
	public void setFrlxdh(String frlxdh) {
		this.frlxdh = frlxdh;
	}
	public String getDlr() {
		return dlr;
	}
	public void setDlr(String dlr) {
		this.dlr = dlr;
	}
	public String getDlrzjlx() {
		return dlrzjlx;
	}
	public void setDlrzjlx(String dlrzjlx) {
		this.dlrzjlx = dlrzjlx;
	}
	public String getDlrzjbh() {
		return dlrzjbh;
	}
	public void setDlrzjbh(String dlrzjbh) {
		this.dlrzjbh = dlrzjbh;
	}
	public String getDlrjgmc() {
		return dlrjgmc;
	}
	public void setDlrjgmc(String dlrjgmc) {
		this.dlrjgmc = dlrjgmc;
	}
	public String getDlrlxdh() {
		return dlrlxdh;
	}
	public void setDlrlxdh(String dlrlxdh) {
		this.dlrlxdh = dlrlxdh;
	}
	/**
	 * Accessors for the suffix 2 group mirror those of the first group.
	 */
	public String getFddbr2() {
		return fddbr2;
	}
	public void setFddbr2(String fddbr2) {
		this.fddbr2 = fddbr2;
	}
	public String getFrlxdh2() {
		return frlxdh2;
	}
	public void setFrlxdh2(String frlxdh2) {
		this.frlxdh2 = frlxdh2;
	}
	public String getDlr2() {
		return dlr2;
	}
	public void setDlr2(String dlr2) {
		this.dlr2 = dlr2;
	}
	public String getDlrzjlx2() {
		return dlrzjlx2;
	}
	public void setDlrzjlx2(String dlrzjlx2) {
		this.dlrzjlx2 = dlrzjlx2;
	}
	public String getDlrzjbh2() {
		return dlrzjbh2;
	}
	public void setDlrzjbh2(String dlrzjbh2) {
		this.dlrzjbh2 = dlrzjbh2;
	}
	public String getDlrjgmc2() {
		return dlrjgmc2;
	}
	public void setDlrjgmc2(String dlrjgmc2) {
		this.dlrjgmc2 = dlrjgmc2;
	}
	public String getDlrlxdh2() {
		return dlrlxdh2;
	}
	public void setDlrlxdh2(String dlrlxdh2) {
		this.dlrlxdh2 = dlrlxdh2;
	}
	/**
	 * Accessors for the suffix 3 group, again mirroring the first group.
	 */
	public String getFddbr3() {
		return fddbr3;
	}
	public void setFddbr3(String fddbr3) {
		this.fddbr3 = fddbr3;
	}
	public String getFrlxdh3() {
		return frlxdh3;
	}
	public void setFrlxdh3(String frlxdh3) {
		this.frlxdh3 = frlxdh3;
	}
	public String getDlr3() {
		return dlr3;
	}
	public void setDlr3(String dlr3) {
		this.dlr3 = dlr3;
	}
	public String getDlrzjlx3() {
		return dlrzjlx3;
	}
	public void setDlrzjlx3(String dlrzjlx3) {
		this.dlrzjlx3 = dlrzjlx3;
	}
	public String getDlrzjbh3() {
		return dlrzjbh3;
	}
	public void setDlrzjbh3(String dlrzjbh3) {
		this.dlrzjbh3 = dlrzjbh3;
	}
	public String getDlrjgmc3() {
		return dlrjgmc3;
	}
	public void setDlrjgmc3(String dlrjgmc3) {
		this.dlrjgmc3 = dlrjgmc3;
	}
	public String getDlrlxdh3() {
		return dlrlxdh3;
	}
	public void setDlrlxdh3(String dlrlxdh3) {
		this.dlrlxdh3 = dlrlxdh3;
	}
	public String getSqzsbs() {
		return sqzsbs;
	}
	public void setSqzsbs(String sqzsbs) {
		this.sqzsbs = sqzsbs;
	}
	public String getSqfbcz() {
		return sqfbcz;
	}
	public void setSqfbcz(String sqfbcz) {
		this.sqfbcz = sqfbcz;
	}
	public String getBz() {
		return bz;
	}
	public void setBz(String bz) {
		this.bz = bz;
	}
	public String getDjyy() {
		return djyy;
	}
	public void setDjyy(String djyy) {
		this.djyy = djyy;
	}
	public String getQllx() {
		return qllx;
	}
	public void setQllx(String qllx) {
		this.qllx = qllx;
	}
	public String getQdjg() {
		return qdjg;
	}
	public void setQdjg(String qdjg) {
		this.qdjg = qdjg;
	}
	public String getJsje() {
		return jsje;
	}
	public void setJsje(String jsje) {
		this.jsje = jsje;
	}
	public String getCqly() {
		return cqly;
	}
	public void setCqly(String cqly) {
		this.cqly = cqly;
	}
	public String getJyrq() {
		return jyrq;
	}
	public void setJyrq(String jyrq) {
		this.jyrq = jyrq;
	}
	public String getFwcb() {
		return fwcb;
	}
	public void setFwcb(String fwcb) {
		this.fwcb = fwcb;
	}
	public String getPgjz() {
		return pgjz;
	}
	public void setPgjz(String pgjz) {
		this.pgjz = pgjz;
	}
	public String getBdbzqse() {
		return bdbzqse;
	}
	public void setBdbzqse(String bdbzqse) {
		this.bdbzqse = bdbzqse;
	}
	public String getZwlxqxs() {
		return zwlxqxs;
	}
	public void setZwlxqxs(String zwlxqxs) {
		this.zwlxqxs = zwlxqxs;
	}
	public String getZwlxqxz() {
		return zwlxqxz;
	}
	public void setZwlxqxz(String zwlxqxz) {
		this.zwlxqxz = zwlxqxz;
	}
	public String getDyfs() {
		return dyfs;
	}
	public void setDyfs(String dyfs) {
		this.dyfs = dyfs;
	}
	/**
	 * Getter names capitalise the first letter of the field, so JavaBeans introspection derives
	 * property names equal to the field names; for example getDywmj1 maps to dywmj1.
	 */
	public String getDywmj() {
		return dywmj;
	}
	public void setDywmj(String dywmj) {
		this.dywmj = dywmj;
	}
	public String getDywmj1() {
		return dywmj1;
	}
	public void setDywmj1(String dywmj1) {
		this.dywmj1 = dywmj1;
	}
	public String getZjgcdyfw() {
		return zjgcdyfw;
	}
	public void setZjgcdyfw(String zjgcdyfw) {
		this.zjgcdyfw = zjgcdyfw;
	}
	public String getCflx() {
		return cflx;
	}
	public void setCflx(String cflx) {
		this.cflx = cflx;
	}
	

}
