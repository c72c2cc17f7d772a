package org.fennelix.MLStr;

import anywheresoftware.b4a.BA;

import java.util.Calendar;
import java.util.Scanner;

//########################################################################
//MLStr Class is a set of utilities to aid
//string manipulation routines

@BA.Author ("Alex Sample - Sample Labs")
@BA.ShortName("MLStr")
@BA.Version(1.00f)public class MLStr{
	
	//  Temporary holding variable for chained remainder string
	
	public static StringBuilder remainder = new StringBuilder();
	
	public static String Stripto(String line, String find)
	{
	    // remainder is shared by every caller; an empty line empties it too.
	    if (line.length() == 0) {remainder.setLength(0); return line;}
	    remainder.setLength(0);
	    remainder.append(line);
	    int x = line.indexOf(find);
	    // If find is absent (-1), the result is the whole line and remainder is left empty; at the
	    // very start (0) the result is "".
	    if (x < 0) remainder.setLength(0);
	    else{
	        String prefix = line.substring(0,x);
	        // Drops the prefix and find, so "ab,cd" with "," returns "ab" and leaves "cd".
	        remainder.delete(0, prefix.length() + find.length());
	        line = prefix;
	    	}
	    return line;
	}
	
//##############################################################################################
		
	public String Proper( String line )
	{	String lowstr, upstr;
	    boolean nextup = true;    
	    lowstr = line.toLowerCase();
	    upstr = line.toUpperCase();
	    StringBuilder st = new StringBuilder();
	    st.append(lowstr); 
	    int n;
	    for (n =0; n < line.length(); n++){
	        if (nextup) {
	            char ch = upstr.charAt(n);
	            st.delete(n, n+1);
	            st.insert(n,ch);
	        	}
	            // Only a space makes the next character upper case, and the first character always
	            // is, so "hello world" becomes "Hello World".
	            if (line.charAt(n) == ' ') nextup = true; else nextup = false; } 
	    return st.toString();        
	}

//##############################################################################################

	public String ToHex (long arg) 
		{   
			return Long.toString(arg, 16);
		}

//##############################################################################################

	private static long lastUnique;

	public String Unique() //Generate a quick hexadecimal to provide a unique ID
	{
	    // The value comes from the millisecond clock, moved past the last ID when two calls fall
	    // in the same millisecond.
	    long id = Math.max(lastUnique + 1, 5L + Calendar.getInstance().getTimeInMillis());   
	    lastUnique = id;
	    return ToHex (id);
	}

//##############################################################################################
	
	public String copies( char ch, int n )
	{	String st = "";
		int i;
		for (i=0;i<n;i++){		st = st + ch;	}
		return st;
	}

//##############################################################################################
	
	public String tab(int n )// n is parameter. Inserts n space chars into a string.
	{        
	    return copies(' ',n);
	}
		
//##############################################################################################
	
	// Returns the word at the given one-based position, or "" if there is none.
	public String wordn(String st, int wordnum) 
	{
	    	
			String joined = "";
			Scanner sc = new Scanner (st);
	            // Rejoins the tokens with single spaces so that the split yields
	            // whitespace-separated words.
	            while (sc.hasNext()){joined = joined + sc.next() + " ";}                  
	            String w[] = joined.split(" ");
			if (w.length < wordnum)
				return "";
			else
	          return w[wordnum -1];
	} 

//##############################################################################################

	public int words(String st) // Count the number of words in a string.
	{
		// Words are separated by any run of blanks, so "  a  b" counts 2 and "" counts 0.
		String w[] = st.trim().split("\\s+");
		return w[0].length() == 0 ? 0 : w.length;
		
	} 
	
//##############################################################################################
	
//  Returns one long string having removed any embedded 
//  blank characters like spaces, tabs or what ever.
 
    public String strip (String Line)
    {
    	Scanner sc = new Scanner (Line);
    	String stripped = "";
    	while (sc.hasNext()){stripped = stripped + sc.next();}
    	return stripped;
    }
    
    // Skips leading and trailing spaces.
    public String Mirt(String Line)
    {
    	int i=0, j=Line.length();
      
    	while (i < j && Line.charAt(i) == ' ') i++;
    	while (j > i && Line.charAt(j-1) == ' ') j--;
      
    	// For "  abcdef " this is substring(2,8), which gives "abcdef".
    	return Line.substring(i,j);
    	    
    }

    // Puts a backslash before every space.
    public String Escape(String Line)
    {
    	if (Line.contains(" ")) Line = Line.replace(" ", "\\ ");
    	    return Line;
    }
	
}
