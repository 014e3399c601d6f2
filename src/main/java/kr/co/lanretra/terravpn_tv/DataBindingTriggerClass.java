/*
 * Declares an empty public class with no fields or methods, and suppresses the WeakerAccess lint
 * warning.
 */
package kr.co.lanretra.terravpn_tv;

@SuppressWarnings("WeakerAccess")
public class DataBindingTriggerClass {
}
