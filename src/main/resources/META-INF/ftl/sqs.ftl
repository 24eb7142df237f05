<#ftl output_format="XML">
<html>
<head><meta charset="utf-8"/><title>不动产登记申请书</title></head>
<body>
<p style="font-size:20px;text-align:center">不动产登记申请书</p>
<p>受理号：${SLID!}　登记类型：${DJLXMC!(DJLX!)}　登记原因：${DJYY!}</p>
<p>坐落：${ZL!}</p>
<p>不动产单元号：${BDCDYH!}　不动产权证号：${BDCQZH!}　面积：${MJ!}</p>
<table border="1">
<tr><td>类别</td><td>姓名/名称</td><td>证件号码</td><td>联系电话</td></tr>
<#list qlrList![] as q>
<tr><td><#if (q.BZ!"0") == "1">义务人<#else>权利人</#if></td><td>${q.QLRMC!}</td><td>${q.ZJHM!}</td><td>${q.DH!}</td></tr>
</#list>
</table>
<p>取得价格（元）：${QDJG!}　申请日期：${SQRQ!}</p>
<p>本申请人对填写的上述内容及提交的申请材料的真实性负责。</p>
</body>
</html>
