// Stand-in for the share SDK platform type: only named in listener signatures.
package cn.sharesdk.framework;

public class Platform {
}
