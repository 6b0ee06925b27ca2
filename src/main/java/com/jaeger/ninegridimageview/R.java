package com.jaeger.ninegridimageview;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int imgGap = 0x7f0401d2;

    public static final int maxSize = 0x7f040272;

    public static final int showStyle = 0x7f040376;

    public static final int singleImgSize = 0x7f040380;
  }

  public static final class id {
    private id() {}

    public static final int fill = 0x7f0902fd;

    public static final int grid = 0x7f090364;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 0x7f110095;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] NineGridImageView = {
      0x7f0401d2, 0x7f040272, 0x7f040376, 0x7f040380
    };

    public static final int NineGridImageView_imgGap = 0;

    public static final int NineGridImageView_maxSize = 1;

    public static final int NineGridImageView_showStyle = 2;

    public static final int NineGridImageView_singleImgSize = 3;
  }
}
