package com.cm.crash;

import android.content.Context;

import com.cm.common.runtime.ApplicationDelegate;

import java.io.File;

/**
 * Loads a native library from the app's own library directory by path.
 */
public class LibLoadUtils {
   String libPath = null;
   public String libraryDir = null;
   public String libraryFileName;

   public LibLoadUtils(String lib) {
      this.libraryFileName = "lib" + lib + ".so";
      Context context = ApplicationDelegate.getContext();
      if(context != null) {
         this.libraryDir = context.getApplicationInfo().nativeLibraryDir;
      }
   }

   /** The library's path inside dir, or null when it is not there. */
   public String getLibraryPath(String dir) {
      if(dir == null) {
         return null;
      }
      File file = new File(dir, libraryFileName);
      return file.isFile() ? file.getAbsolutePath() : null;
   }

   /** Loads the library from the app's library directory; false when it is not there. */
   public boolean tryLoad() {
      String path = getLibraryPath(libraryDir);
      if(path == null) {
         return false;
      }
      System.load(path);
      libPath = path;
      return true;
   }

   /** Forgets the directory it searched; libPath stays for later checks. */
   public void release() {
      libraryDir = null;
   }
}
