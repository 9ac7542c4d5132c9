/*
 * Posts one file to a URL as a single-part multipart/form-data body and reports whether the server
 * accepted it. The body is written as the opening boundary, a part header carrying the given file
 * name, the file bytes in 1024-byte chunks, and the closing boundary; after that the first
 * response line is read. The method returns true only when that line trims to "0". Any exception,
 * including connection or HTTP errors, is printed and gives false.
 */
package com.cm.crash;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UploadFile {
   public static boolean uploadFile(String fileName, String url, File file) {
      int timeout = 10000;
      boolean success = false;

      try {
         byte[] buffer = new byte[1024];
         String boundary = "7d51e5840296";
         String startBoundary = "--" + "7d51e5840296" + "\r\n";
         String endBoundary = "--" + "7d51e5840296" + "--" + "\r\n";
         HttpURLConnection connection = (HttpURLConnection)(new URL(url)).openConnection();
         boolean accepted = false;
         // Both connecting and reading time out after 10 seconds, so a stalled server ends in an
         // exception and false.
         connection.setConnectTimeout(timeout);
         connection.setReadTimeout(timeout);
         connection.setDoInput(true);
         connection.setDoOutput(true);
         connection.setUseCaches(false);
         connection.setRequestMethod("POST");
         connection.setRequestProperty("Connection", "Keep-Alive");
         connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
         connection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1; .NET CLR 1.1.4322;");
         DataOutputStream output = new DataOutputStream(connection.getOutputStream());
         output.writeBytes(startBoundary);
         output.writeBytes("Content-Disposition: form-data; name=\"filename\"; filename=\"" + fileName + "\"\r\n");
         output.writeBytes("\r\n");
         output.flush();
         FileInputStream input = new FileInputStream(file);
         try {

         while(true) {
            int read = input.read(buffer, 0, 1024);
            // read returns -1 at end of file; only then is the body finished and closed and the
            // response read, so the whole request is sent before the method waits for an answer.
            if(read <= 0) {
               input.close();
               output.writeBytes("\r\n");
               output.writeBytes(endBoundary);
               output.flush();
               output.close();
               DataInputStream response = new DataInputStream(connection.getInputStream());
               String line = response.readLine();
               // The server answers "0" on success
               if(line != null && line.trim().equals("0")) {
                  accepted = true;
               }

               response.close();
               success = accepted;
               break;
            }

            output.write(buffer, 0, read);
         }
         } finally {
            input.close();
            connection.disconnect();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return success;
   }
}
