/*
 * Stand-in for Spire.Doc's ImageType (vendor SDK that no public registry serves). Only the constant the code uses.
 */
package com.spire.doc.documents;

public enum ImageType {
    Bitmap
}
