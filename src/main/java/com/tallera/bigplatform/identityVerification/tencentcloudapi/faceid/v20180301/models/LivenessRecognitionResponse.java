package com.tallera.bigplatform.identityVerification.tencentcloudapi.faceid.v20180301.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencentcloudapi.common.AbstractModel;

import java.util.HashMap;

/**
* Liveness detection response.
*/
public class LivenessRecognitionResponse extends AbstractModel{

    /**
    * 最优帧的Base64编码，输入视频的大小在 300K 左右，最优帧的大小一般在 10K，视频越清晰，最优帧越大。
注意：此字段返回可能为 null，表示取不到有效值。
    */
    @SerializedName("BestFrameBase64")
    @Expose
    private String BestFrameBase64;

    /**
    * 相似度，浮点数，范围 [0, 100]，用来评价最优帧与传入姓名、身份证的相似程度。通过Sim判断活体是否为用户本人，建议该阈值设置不要低于70，风险更小。
若未传入姓名、身份证，该字段不返回。
注意：此字段返回可能为 null，表示取不到有效值。
    */
    @SerializedName("Sim")
    @Expose
    private Float Sim;

    /**
    * 结果编码，为0表示成功，其它失败。
    */
    @SerializedName("Result")
    @Expose
    private String Result;

    /**
    * 结果描述信息。
    */
    @SerializedName("Description")
    @Expose
    private String Description;

    /**
    * 唯一请求 ID，每次请求都会返回。定位问题时需要提供该次请求的 RequestId。
    */
    @SerializedName("RequestId")
    @Expose
    private String RequestId;

    /**
    * Get 最优帧的Base64编码，输入视频的大小在 300K 左右，最优帧的大小一般在 10K，视频越清晰，最优帧越大。
注意：此字段返回可能为 null，表示取不到有效值。
    * @return BestFrameBase64 最优帧的Base64编码，输入视频的大小在 300K 左右，最优帧的大小一般在 10K，视频越清晰，最优帧越大。
注意：此字段返回可能为 null，表示取不到有效值。
     */
    public String getBestFrameBase64() {
        // Null when the service has no best frame, for example when the request sent BESTFRAME-N
        // in Optional.
        return this.BestFrameBase64;
    }

    /**
    * Set 最优帧的Base64编码，输入视频的大小在 300K 左右，最优帧的大小一般在 10K，视频越清晰，最优帧越大。
注意：此字段返回可能为 null，表示取不到有效值。
    * @param BestFrameBase64 最优帧的Base64编码，输入视频的大小在 300K 左右，最优帧的大小一般在 10K，视频越清晰，最优帧越大。
注意：此字段返回可能为 null，表示取不到有效值。
     */
    public void setBestFrameBase64(String BestFrameBase64) {
        this.BestFrameBase64 = BestFrameBase64;
    }

    /**
    * Get 相似度，浮点数，范围 [0, 100]，用来评价最优帧与传入姓名、身份证的相似程度。通过Sim判断活体是否为用户本人，建议该阈值设置不要低于70，风险更小。
若未传入姓名、身份证，该字段不返回。
注意：此字段返回可能为 null，表示取不到有效值。
    * @return Sim 相似度，浮点数，范围 [0, 100]，用来评价最优帧与传入姓名、身份证的相似程度。通过Sim判断活体是否为用户本人，建议该阈值设置不要低于70，风险更小。
若未传入姓名、身份证，该字段不返回。
注意：此字段返回可能为 null，表示取不到有效值。
     */
    public Float getSim() {
        // A boxed Float, so a missing score stays null rather than 0. It ranges from 0 to 100 and
        // comes back only when a name and ID card were sent with SIMILARITY-Y.
        return this.Sim;
    }

    /**
    * Set 相似度，浮点数，范围 [0, 100]，用来评价最优帧与传入姓名、身份证的相似程度。通过Sim判断活体是否为用户本人，建议该阈值设置不要低于70，风险更小。
若未传入姓名、身份证，该字段不返回。
注意：此字段返回可能为 null，表示取不到有效值。
    * @param Sim 相似度，浮点数，范围 [0, 100]，用来评价最优帧与传入姓名、身份证的相似程度。通过Sim判断活体是否为用户本人，建议该阈值设置不要低于70，风险更小。
若未传入姓名、身份证，该字段不返回。
注意：此字段返回可能为 null，表示取不到有效值。
     */
    public void setSim(Float Sim) {
        this.Sim = Sim;
    }

    /**
    * Get 结果编码，为0表示成功，其它失败。
    * @return Result 结果编码，为0表示成功，其它失败。
     */
    public String getResult() {
        // The code is a string, so test success with "0".equals(result), not a numeric comparison.
        return this.Result;
    }

    /**
    * Set 结果编码，为0表示成功，其它失败。
    * @param Result 结果编码，为0表示成功，其它失败。
     */
    public void setResult(String Result) {
        this.Result = Result;
    }

    /**
    * Get 结果描述信息。
    * @return Description 结果描述信息。
     */
    public String getDescription() {
        return this.Description;
    }

    /**
    * Set 结果描述信息。
    * @param Description 结果描述信息。
     */
    public void setDescription(String Description) {
        this.Description = Description;
    }

    /**
    * Get 唯一请求 ID，每次请求都会返回。定位问题时需要提供该次请求的 RequestId。
    * @return RequestId 唯一请求 ID，每次请求都会返回。定位问题时需要提供该次请求的 RequestId。
     */
    public String getRequestId() {
        // Returned on every request, and needed to trace a single call with the service.
        return this.RequestId;
    }

    /**
    * Set 唯一请求 ID，每次请求都会返回。定位问题时需要提供该次请求的 RequestId。
    * @param RequestId 唯一请求 ID，每次请求都会返回。定位问题时需要提供该次请求的 RequestId。
     */
    public void setRequestId(String RequestId) {
        this.RequestId = RequestId;
    }

    /**
    * Internal implementation, normal users should not use it.
    */
    public void toMap(HashMap<String, String> map, String prefix) {
        // Each key is the JSON field name after the caller's prefix. For example, prefix "Resp."
        // gives "Resp.Sim". Renaming a key here without changing @SerializedName makes the two
        // views of this object disagree.
        this.setParamSimple(map, prefix + "BestFrameBase64", this.BestFrameBase64);
        this.setParamSimple(map, prefix + "Sim", this.Sim);
        this.setParamSimple(map, prefix + "Result", this.Result);
        this.setParamSimple(map, prefix + "Description", this.Description);
        this.setParamSimple(map, prefix + "RequestId", this.RequestId);
    }
}
