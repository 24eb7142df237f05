/*
 * Holds two nested static types: ServiceResults, a generic response envelope of status code,
 * message and payload, and UploadParam, a multi-file upload request with the identifiers the files
 * belong to. The outer class has no members of its own.
 */
package com.tallera.bigplatform.cxf.service.entity.wwsb;

import com.gitee.easyopen.doc.annotation.ApiDocField;

import java.util.List;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.springframework.web.multipart.MultipartFile;

public class Results {
	public static class ServiceResults<T> {
		/**
		 * Starts at 200, so a result whose code is never set reports 200; the fields are
		 * package-private, so code in this package can use them without the accessors.
		 */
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
	
	public static class UploadParam{
		@Size(max = 5, message = "最多只能上传5个文件")
        @NotNull(message = "至少上传一个文件")
        @ApiDocField(description = "上传文件", elementClass = MultipartFile.class)
        private List<MultipartFile> files;
		@ApiDocField(description = "受理号", required = true)
		private String SLID;
		@ApiDocField(description = "目录ID")
		private String AX_OWNER;
		@ApiDocField(description = "用户名称")
		private String YHMC;
		@ApiDocField(description = "用户类型", required = true)
		private String USERTYPE;
		@ApiDocField(description = "文件id")
		private String AX_IDENT;
		@ApiDocField(description = "文件路径")
		private String AX_PATH;
		
		public List<MultipartFile> getFiles() {
			return files;
		}
		public void setFiles(List<MultipartFile> files) {
			this.files = files;
		}
		public String getSLID() {
			return SLID;
		}
		public void setSLID(String sLID) {
			SLID = sLID;
		}
		public String getAX_OWNER() {
			return AX_OWNER;
		}
		public void setAX_OWNER(String aX_OWNER) {
			AX_OWNER = aX_OWNER;
		}
		public String getYHMC() {
			return YHMC;
		}
		public void setYHMC(String yHMC) {
			YHMC = yHMC;
		}
		public String getUSERTYPE() {
			return USERTYPE;
		}
		public void setUSERTYPE(String uSERTYPE) {
			USERTYPE = uSERTYPE;
		}
		public String getAX_IDENT() {
			return AX_IDENT;
		}
		public void setAX_IDENT(String aX_IDENT) {
			AX_IDENT = aX_IDENT;
		}
		public String getAX_PATH() {
			return AX_PATH;
		}
		public void setAX_PATH(String aX_PATH) {
			AX_PATH = aX_PATH;
		}
		
	}

}
