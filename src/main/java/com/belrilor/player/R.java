package com.belrilor.player;

public final class R {
  private R() {}
}
