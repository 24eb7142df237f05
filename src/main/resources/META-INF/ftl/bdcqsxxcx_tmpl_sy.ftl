<#ftl output_format="XML">
<html>
<head><meta charset="utf-8"/><title>不动产权属信息查询结果证明</title></head>
<body>
<p style="font-size:20px;text-align:center">十堰市不动产权属信息查询结果证明</p>
<p>查档编号：${bh!}　申请人：${sqrmc!}　查询时间：${dqsj!}</p>
<table border="1">
<tr><td>权利人</td><td>证件号码</td><td>不动产权证号</td><td>坐落</td><td>面积</td><td>用途</td><td>抵押</td><td>查封</td></tr>
<#list cqlist![] as cq>
<tr><td>${cq.qlr!}</td><td>${cq.zjhm!}</td><td>${cq.bdcqzh!}</td><td>${cq.zl!}</td><td>${cq.mj!}</td><td>${cq.yt!}</td><td>${cq.dyzt!}</td><td>${cq.cfzt!}</td></tr>
</#list>
</table>
<p>本证明仅证明查询时点不动产登记簿的记载，扫描二维码可核验。</p>
<#if photo??><img src="${photo}" width="100" height="100"/></#if>
</body>
</html>
