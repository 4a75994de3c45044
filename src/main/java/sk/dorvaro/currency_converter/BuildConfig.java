package sk.dorvaro.currency_converter;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "sk.dorvaro.currency_converter";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "free_with_inapp";
  public static final int VERSION_CODE = 56;
  public static final String VERSION_NAME = "2.7.2";
}
