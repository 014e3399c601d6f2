package kr.co.lanretra.terravpn_tv;

public final class BuildConfig {
  public static final String APPLICATION_ID = "kr.co.lanretra.terravpn_tv";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "1.0.0";
}
