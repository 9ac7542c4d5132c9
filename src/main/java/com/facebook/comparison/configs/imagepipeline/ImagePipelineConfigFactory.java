/*
 * Lazily builds one Fresco ImagePipelineConfig and keeps it in a static field. The synchronized
 * getter makes only the first caller build it, so the context passed on any later call is ignored.
 */
package com.facebook.comparison.configs.imagepipeline;

import android.app.ActivityManager;
import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * The one Fresco image pipeline setup of the app: a decoded-bitmap memory cache of a quarter of the
 * app's memory class and a disk cache in the app's cache directory. Built once, on first use.
 */
public class ImagePipelineConfigFactory {

    private static final String IMAGE_PIPELINE_CACHE_DIR = "imagepipeline_cache";
    /**
     * 40 * 1024 * 1024 = 41,943,040 bytes, worked out in long arithmetic because of the 40L.
     */
    private static final long MAX_DISK_CACHE_SIZE = 40L * 1024 * 1024;

    private static ImagePipelineConfig imagePipelineConfig;

    public static synchronized ImagePipelineConfig getImagePipelineConfig(Context context) {
        if (imagePipelineConfig == null) {
            // The cached config outlives the caller, so the application context is preferred, with
            // the given context only when that is null.
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            // Memory class is in megabytes; 32 is assumed when there is no ActivityManager.
            int memoryClassMb = am == null ? 32 : am.getMemoryClass();
            // Example: a memory class of 192 gives 192 * 1024 * 1024 / 4 = 50,331,648 bytes, i.e.
            // 48 MiB.
            final int maxMemoryCacheSize = memoryClassMb * 1024 * 1024 / 4;
            // Fresco's order is total bytes, entry count, eviction-queue bytes, eviction-queue
            // entries and largest entry; only the two byte totals are capped.
            final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(maxMemoryCacheSize, Integer.MAX_VALUE,
                    maxMemoryCacheSize, Integer.MAX_VALUE, Integer.MAX_VALUE);
            imagePipelineConfig = ImagePipelineConfig.newBuilder(appContext)
                    .setBitmapMemoryCacheParamsSupplier(new Supplier<MemoryCacheParams>() {
                        @Override
                        public MemoryCacheParams get() {
                            // The same params object is returned every time, so the cache limits
                            // never change while the app runs.
                            return bitmapCacheParams;
                        }
                    })
                    .setMainDiskCacheConfig(DiskCacheConfig.newBuilder()
                            .setBaseDirectoryPath(appContext.getCacheDir())
                            .setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR)
                            .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                            .build())
                    .build();
        }
        return imagePipelineConfig;
    }
}
