package com.calverex.commonbiz.api;

public final class R {
  private R() {}

  public static final class bool {
    public static int is_support_home_manager = 0x7f05003f;

    private bool() {}
  }

  public static final class string {
    public static int app_name = 0x7f14030f;

    private string() {}
  }
}
