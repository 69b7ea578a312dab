// Stand-in for the image library's GlideBuilder: holds the decode format in its shrunk field g.
package com.bumptech.glide;

import com.bumptech.glide.load.DecodeFormat;

public class GlideBuilder {
	public DecodeFormat g;
}
