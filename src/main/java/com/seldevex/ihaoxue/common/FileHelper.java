/*
 * Copies an input stream into a newly created file and reports whether the copy succeeded.
 */
package com.seldevex.ihaoxue.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileHelper {

    /**
     * Synchronized on the instance, so callers sharing one helper write one at a time. If the file
     * already exists, createNewFile returns false and nothing is written. The finally block always
     * closes the input, and an IOException from that close propagates.
     */
    public synchronized boolean toFile(String filePath, InputStream inputStream)  throws IOException {
            boolean  isDown=true;
            File file=new File(filePath);
            try {
                if(!file.createNewFile()){
                    return false;
                }else{
                    FileOutputStream fos =new FileOutputStream(file);
                    byte[] buffer=new byte[Constant.FILE_READ_BUFFER];
                    // Copies up to 8 KB per read until read returns 0 or -1.
                    for(int count; (count=inputStream.read(buffer))>0;){
                        fos.write(buffer,0,count);
                    }
                    fos.close();
                }
                
            }catch(IOException e){
               // An IO error during creation or copying becomes false rather than an exception.
               isDown=false;
            }finally{
            	inputStream.close();
            }
            return isDown;
    }
}
