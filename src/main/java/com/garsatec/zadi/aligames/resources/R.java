package com.garsatec.zadi.aligames.resources;

public final class R {
  private R() {}

  public static final class xml {
    public static final int file_paths = 2131623938;

    public static final int network_security_config = 2131623941;

    private xml() {}
  }
}
