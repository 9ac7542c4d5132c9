/*
 * Writes the given files into a new zip archive, one entry per existing file named by its base
 * name, and returns true only when every step completes. Missing files are skipped without
 * failing. On an I/O error it returns false, hands any open streams to FileUtils.close, and may
 * leave a partial zip behind.
 */
package com.cm.crash;

import com.cm.common.io.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipHelper {
   public static boolean zipFiles(File[] files, File zipFile) {
      boolean success = false;

      ZipOutputStream zipOutput = null;
      FileInputStream input = null;

      try {
         int read = 0;
         byte[] buffer = new byte[1024];
         zipOutput = new ZipOutputStream(new FileOutputStream(zipFile));

         for(int i = 0; i < files.length; ++i) {
            if(files[i].exists()) {
               input = new FileInputStream(files[i]);
               // Two files with the same name from different directories would make duplicate
               // entries, which ZipOutputStream rejects with an exception, so the method returns
               // false.
               zipOutput.putNextEntry(new ZipEntry(files[i].getName()));

               while((read = input.read(buffer, 0, 1024)) > 0) {
                  zipOutput.write(buffer, 0, read);
               }

               input.close();
               input = null;
            }
         }

         zipOutput.flush();
         zipOutput.close();
         success = true;
      } catch (FileNotFoundException e) {
         ;
      } catch (IOException e) {
         ;
      } finally {
         FileUtils.close(input);
         FileUtils.close(zipOutput);
      }

      return success;
   }
}
