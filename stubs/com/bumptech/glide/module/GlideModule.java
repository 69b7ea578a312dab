// Stand-in for the image library's GlideModule, whose builder hook has the shrunk name a.
package com.bumptech.glide.module;

import com.bumptech.glide.GlideBuilder;

public interface GlideModule {

	void a(GlideBuilder builder);
}
