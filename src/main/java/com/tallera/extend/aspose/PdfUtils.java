/*
 * Declares a final class with no members.
 */
package com.tallera.extend.aspose;

public final class PdfUtils {
}
