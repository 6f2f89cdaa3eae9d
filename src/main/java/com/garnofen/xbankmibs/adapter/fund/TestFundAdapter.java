/*
 * Reads a fund request from a name=value text file into a FundFixEntity and prints it. The first
 * eleven counted lines set request-head values and the rest set body values, while the column
 * count tracks the lines past the header.
 */
package com.garnofen.xbankmibs.adapter.fund;

import com.garnofen.framework.base.exception.FileNotFoundException;
import com.garnofen.framework.base.util.data.DataConversion;
import com.garnofen.framework.mibs.adapter.fund.FundAdapter;
import com.garnofen.framework.mibs.adapter.fund.FundFixEntity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class TestFundAdapter {
	public static void main(String[] args) {
		
		
		// the input file: first argument, else the setting fund.socket.file
		File file = new File(args.length > 0 ? args[0] : System.getProperty("fund.socket.file", "FundSocket.txt"));
		
		String currentLine = "";
		FundFixEntity entity = new FundFixEntity();
		
		System.out.println(file.getName());
		
		int count = 0;
		try {
			
			InputStreamReader read = new InputStreamReader(new FileInputStream(file));
			
			BufferedReader bufferedReader = new BufferedReader(read);
			
			while ((currentLine = bufferedReader.readLine()) != null) {
				
				Object[] objects = DataConversion.separateStr(currentLine, '=');
				
				if (count < 11) {
					
					try {
						// A line rejected here is not counted, because continue skips count++, so
						// the next line is still treated as header.
						entity.setReqHeadValue((String)objects[0], (String)objects[1]);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
						continue;
					} catch (IllegalAccessException e) {
						e.printStackTrace();
						continue;
					}
					
				} else {
					
					entity.setValue((String)objects[0], (String)objects[1]);
					
				}
				
				count++;
				
				// After 15 counted lines this is 4, the number of body lines; while the header is
				// being read it is negative.
				entity.setIColumnNum((count-11));
				
				entity.setIRowNum(1);
				
			}
			read.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		FundAdapter fundAdapter = new FundAdapter("203.0.113.6", 9998);
		
		System.out.println("发送报文****************************************************");
		entity.printDetail();		
		
	}
	
	
}
