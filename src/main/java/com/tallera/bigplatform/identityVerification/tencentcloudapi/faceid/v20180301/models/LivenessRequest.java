package com.tallera.bigplatform.identityVerification.tencentcloudapi.faceid.v20180301.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

/**
* Liveness detection request.
*/
public class LivenessRequest extends AbstractModel{

    /**
    * 视频的Base64编码，建议视频为5-10秒，最大不超过20M。
    */
    @SerializedName("VideoBase64")
    @Expose
    private String VideoBase64;

    /**
    * 活体检测类型:<br><li>LIP（数字模式）</li><li>ACTION（动作模式）</li><br>，默认值ACTION。
    */
    @SerializedName("LivenessType")
    @Expose
    private String LivenessType;

    /**
    * 数字模式时，需要验证的数字（0到9）。
    */
    @SerializedName("ValidateData")
    @Expose
    private String ValidateData;

    /**
    * 该字段包含选启用的功能及功能的一些配置，请按以下格式传入。<br>1. BESTFRAME - 是否返回最优帧，Y（返回）或 N（不返回），默认Y。<br>2. SIMILARITY - 验证最优帧与传入姓名、身份证的相似度，Y（返回）或 N（不返回），默认N；若为Y，加上 name 和 idcard 字段才可正常使用。<br><br>示例值：BESTFRAME-N，表示不返回最优帧。<br>示例值：BESTFRAME-N#SIMILARITY-Y，表示不返回最优帧，相似度验证。
    */
    @SerializedName("Optional")
    @Expose
    private String Optional;

    /**
    * Get 视频的Base64编码，建议视频为5-10秒，最大不超过20M。
    * @return VideoBase64 视频的Base64编码，建议视频为5-10秒，最大不超过20M。
     */
    public String getVideoBase64() {
        // The limit of about 20M applies to the video itself. Base64 grows data by a third, so
        // this string can be about 27M.
        return this.VideoBase64;
    }

    /**
    * Set 视频的Base64编码，建议视频为5-10秒，最大不超过20M。
    * @param VideoBase64 视频的Base64编码，建议视频为5-10秒，最大不超过20M。
     */
    public void setVideoBase64(String VideoBase64) {
        this.VideoBase64 = VideoBase64;
    }

    /**
    * Get 活体检测类型:<br><li>LIP（数字模式）</li><li>ACTION（动作模式）</li><br>，默认值ACTION。
    * @return LivenessType 活体检测类型:<br><li>LIP（数字模式）</li><li>ACTION（动作模式）</li><br>，默认值ACTION。
     */
    public String getLivenessType() {
        // Accepts LIP or ACTION. When left null the service uses ACTION.
        return this.LivenessType;
    }

    /**
    * Set 活体检测类型:<br><li>LIP（数字模式）</li><li>ACTION（动作模式）</li><br>，默认值ACTION。
    * @param LivenessType 活体检测类型:<br><li>LIP（数字模式）</li><li>ACTION（动作模式）</li><br>，默认值ACTION。
     */
    public void setLivenessType(String LivenessType) {
        this.LivenessType = LivenessType;
    }

    /**
    * Get 数字模式时，需要验证的数字（0到9）。
    * @return ValidateData 数字模式时，需要验证的数字（0到9）。
     */
    public String getValidateData() {
        // Read only in LIP mode. It holds the digits 0 to 9 the user must speak, and should match
        // what the user was shown.
        return this.ValidateData;
    }

    /**
    * Set 数字模式时，需要验证的数字（0到9）。
    * @param ValidateData 数字模式时，需要验证的数字（0到9）。
     */
    public void setValidateData(String ValidateData) {
        this.ValidateData = ValidateData;
    }

    /**
    * Get 该字段包含选启用的功能及功能的一些配置，请按以下格式传入。<br>1. BESTFRAME - 是否返回最优帧，Y（返回）或 N（不返回），默认Y。<br>2. SIMILARITY - 验证最优帧与传入姓名、身份证的相似度，Y（返回）或 N（不返回），默认N；若为Y，加上 name 和 idcard 字段才可正常使用。<br><br>示例值：BESTFRAME-N，表示不返回最优帧。<br>示例值：BESTFRAME-N#SIMILARITY-Y，表示不返回最优帧，相似度验证。
    * @return Optional 该字段包含选启用的功能及功能的一些配置，请按以下格式传入。<br>1. BESTFRAME - 是否返回最优帧，Y（返回）或 N（不返回），默认Y。<br>2. SIMILARITY - 验证最优帧与传入姓名、身份证的相似度，Y（返回）或 N（不返回），默认N；若为Y，加上 name 和 idcard 字段才可正常使用。<br><br>示例值：BESTFRAME-N，表示不返回最优帧。<br>示例值：BESTFRAME-N#SIMILARITY-Y，表示不返回最优帧，相似度验证。
     */
    public String getOptional() {
        // Items take the form NAME-Y or NAME-N, joined by '#', for example
        // "BESTFRAME-N#SIMILARITY-Y". SIMILARITY-Y works only if a name and ID card are supplied
        // as well.
        return this.Optional;
    }

    /**
    * Set 该字段包含选启用的功能及功能的一些配置，请按以下格式传入。<br>1. BESTFRAME - 是否返回最优帧，Y（返回）或 N（不返回），默认Y。<br>2. SIMILARITY - 验证最优帧与传入姓名、身份证的相似度，Y（返回）或 N（不返回），默认N；若为Y，加上 name 和 idcard 字段才可正常使用。<br><br>示例值：BESTFRAME-N，表示不返回最优帧。<br>示例值：BESTFRAME-N#SIMILARITY-Y，表示不返回最优帧，相似度验证。
    * @param Optional 该字段包含选启用的功能及功能的一些配置，请按以下格式传入。<br>1. BESTFRAME - 是否返回最优帧，Y（返回）或 N（不返回），默认Y。<br>2. SIMILARITY - 验证最优帧与传入姓名、身份证的相似度，Y（返回）或 N（不返回），默认N；若为Y，加上 name 和 idcard 字段才可正常使用。<br><br>示例值：BESTFRAME-N，表示不返回最优帧。<br>示例值：BESTFRAME-N#SIMILARITY-Y，表示不返回最优帧，相似度验证。
     */
    public void setOptional(String Optional) {
        this.Optional = Optional;
    }

    /**
    * Internal implementation, normal users should not use it.
    */
    public void toMap(HashMap<String, String> map, String prefix) {
        // Keys match the @SerializedName values. The map and the JSON form must use the same names
        // for the service to accept either one.
        this.setParamSimple(map, prefix + "VideoBase64", this.VideoBase64);
        this.setParamSimple(map, prefix + "LivenessType", this.LivenessType);
        this.setParamSimple(map, prefix + "ValidateData", this.ValidateData);
        this.setParamSimple(map, prefix + "Optional", this.Optional);
    }
}
