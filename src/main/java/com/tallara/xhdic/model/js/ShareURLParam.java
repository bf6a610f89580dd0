package com.tallara.xhdic.model.js;

/**
 * Bridge parameter of a link to share. The bridge parses it; no screen reads a field of it yet.
 */
public class ShareURLParam {
}
