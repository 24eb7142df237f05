/*
 * Streams one file from the attachment store to the browser as a download. The store root comes
 * from WWSB_ZWW_ServiceImpl.getAffixPath, and fPath is resolved against it. The checks run in a
 * fixed order: a path outside the root gives 403 and a path that is not a regular file gives 404.
 * Only after both checks pass are the headers set and the bytes copied.
 */
package com.tallera.affix;

import com.tallera.bigplatform.cxf.service.impl.WWSB_ZWW_ServiceImpl;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.ContentDisposition;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 附件下载：app答复的下载地址（affixManager/downFile.do）发送附件库下的文件fPath，文件名为fName.suffix；
 * 路径出了附件库时拒绝（403），没有此文件时404
 */
@Controller
@RequestMapping("/affixManager")
public class AffixManagerController {

    @RequestMapping("/downFile.do")
    public void downFile(HttpServletRequest request, HttpServletResponse response) throws IOException {
        File base = new File(WWSB_ZWW_ServiceImpl.getAffixPath()).getCanonicalFile();
        File file = new File(base, String.valueOf(request.getParameter("fPath"))).getCanonicalFile();
        // Both paths are canonical, so .. segments are resolved before the prefix test; fPath ../x
        // resolves to the root's parent and fails startsWith. Path.startsWith compares whole name
        // elements, so a sibling such as /data/affix2 does not pass for the root /data/affix.
        if (!file.toPath().startsWith(base.toPath())) {
            response.sendError(HttpServletResponse.SC_FORBIDDEN);
            return;
        }
        if (!file.isFile()) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        response.setContentType("application/octet-stream");
        // The download name is fName, a dot and suffix, encoded as UTF-8 by ContentDisposition so
        // Chinese names survive; fName 合同 with suffix pdf gives 合同.pdf.
        response.setHeader("Content-Disposition", ContentDisposition.attachment().filename(request.getParameter("fName")
                + "." + request.getParameter("suffix"), StandardCharsets.UTF_8).build().toString());
        Files.copy(file.toPath(), response.getOutputStream());
    }
}
