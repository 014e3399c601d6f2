/*
 * String constants for the remote service: a base address, endpoint names grouped by feature
 * (server list, connection, signup, password, inquiries, notices, FAQ, settings, devices, payment)
 * and one device type value.
 */
package kr.co.lanretra.terravpn_tv.server;

public class ParamaterConstart {

  /**
   * Ends with a slash, so an endpoint name can be concatenated directly after it.
   */
  public static final String BASE_ADDRESS = "https://vpn-service.example/";
  public static final String DOMAIN = "getDomailUrl";

  public static final String TERM = "getMobileDomain";

  public static final String VERSION = "versionchk";

  // get list
  public static final String SERVER_LIST = "getVpnServerlist"; // 서버 리스트 가져옴
  public static final String SERVER_REFRESH_CHECK = "getMobileServerUpdateTime"; // 서버 리스트 업데이트 여부 확인

  /**
   * Connect and disconnect are separate endpoints, and traffic updates have their own.
   */
  public static final String SERVER_CONNECT = "setMobileVPNConnect"; // 서버 연결
  public static final String SERVER_DISCONNECT = "setMobileVPNdeConnect"; // 서버 연결 해제
  public static final String SERVER_TRAFFIC = "setTrafficUpdate"; // 트래픽 업데이트

  // 회원가입 url
  public static final String ID_CHECK = "checkId";
  /**
   * The signup calls sit together here: ID check, email send, code check, then registration.
   */
  public static final String MAIL_SEND = "mobilememberEMAILConfirm";
  public static final String MAIL_CHECK = "setmobileOTPMemberCheck";
  public static final String JOIN = "setMobileMemberRegi";


  // 비밀번호 찾기 url
  public static final String FIND_PW_MAILSEND = "findMobileMemberPWEmail";
  public static final String FIND_PW_CHANGE = "setMobileFindPassUpdate";

  // 문의하기
  public static final String QNA_LIST = "getMobileQNAList";
  public static final String QNA_SUBMIT = "setMobileQNASend";
  public static final String QNA_DETAIL = "getMobileQNADetail";

  // 공지사항
  public static final String NOTICE_LIST = "getMobileNoticList";
  public static final String NOTICE_DETAIL = "getMobileNoticeDetail";

  // faq
  public static final String FAQ_LIST = "getMobileFAQList";

  // 설정
  public static final String MEMBER_INFO = "getMobileMyinfo";

  public static final String DEVICE_REGISTER = "setMobileDeviceRegi"; // 장치 등록
  public static final String DEVICE_LIST = "getMobileDevice"; // 장치 리스트 가져옴
  /**
   * Two separate endpoints remove either a single device or all devices.
   */
  public static final String DEVICE_DELETE = "setMobileDeviceDel";
  public static final String DEVICE_ALL_DELETE = "setMobileAllDeviceDel";

  /**
   * This is a request value, not an endpoint name.
   */
  public static final String DEVICE_TYPE = "AOS";

  public static final String PW_CHANGE = "setMobilePassUpdate";
  public static final String LOGOUT = "setMobileLogout";
  public static final String INFO_CHANGE = "setMobileMyinfoUpdate";
  public static final String LOGIN = "setMobileLogin";
  public static final String WG_CONNECT = "setConnectWireguard";
  public static final String SERVER_WG_SETTING = "setMobileWG";
  public static final String PAYMENT_PAY_METHOD = "getMobileChatinfo";
  public static final String PAYMENT_PAY_SUBMIT = "setMobilePaymentRegi";
  /**
   * Unlike the other entries, this one is a path with a subdirectory and an extension, not a
   * single method name.
   */
  public static final String TOSS_PAYMENT = "payment/mobiletoss.payment.siso";

  /**
   * Two payment endpoints that are separate from each other.
   */
  public static final String PAYMENT_LIST = "getMobilePayment";
  public static final String PAYMENT_HISTORY_LIST = "getMyPaymentlist";

  public static final String SERVER_FAVOR = "setMobileFavorite";

}
