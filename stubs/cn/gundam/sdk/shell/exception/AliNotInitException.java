// Stand-in for the UC game SDK's exception for a login before initSdk.
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {
}
