package com.tallara.xhdic.model.js;

/**
 * Bridge parameter that opens a page with a share icon. The bridge parses it; no screen reads a
 * field of it yet.
 */
public class OpenUrlWithShareIconParam {
}
