package github.nisrulz.stackedhorizontalprogressbar;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}
    public static final int stacked_horizontal_progress = 0x7f0700d6;
  }

  public static final class color {
    private color() {}
    public static final int colorAccent = 0x7f05002e;
    public static final int colorPrimary = 0x7f050035;
    public static final int colorPrimaryDark = 0x7f050036;
    public static final int shpbr_background = 0x7f050094;
    public static final int shpbr_primary_progress = 0x7f050095;
    public static final int shpbr_secondary_progress = 0x7f050096;
  }
}
