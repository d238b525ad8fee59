/*
 * Splits a string into number, name, symbol and separator tokens, which the parser reads through a
 * cursor. The text is first split on the separator regular expression, and each piece is scanned
 * by getToken, which tries the symbol list before numbers and names. makeTokArr scans everything
 * once, lazily on first access, into parallel arrays. nextToken then copies one entry into the
 * public fields ttype, tname, symbolIndex, valLong and valDouble, parsing numeric text at that
 * point; reset rewinds the cursor without rescanning.
 */
package expression;

public class  MyTokenizer {
	String text;
	public MyTokenizer(String text) {
		this.text=text;
		init();
	}
	/**
	 * Comma-separated symbol list; an empty entry stands for the comma itself, so '\\,,' yields
	 * the symbols '\\' and ','. Longer symbols come before their prefixes because getToken takes
	 * the first entry that matches.
	 */
	public String symbols="<<<,<<,>>,==,=<,=>,<=,>=,!=,<>,><,#,\\,,<,=,+,-,"
                +"*,/,>";
	String[] symbs;
	/**
	 * Used as a regular expression by String.split in init.
	 */
	public String seps="[ \n\t]+";
	private boolean plusMinusSeperated=false;
	String [] et;
	/**
	 * Affects only scanning that has not yet happened; once the token arrays are cached, changing
	 * it has no effect on this tokenizer.
	 */
	public void plusMinusSeperated( boolean pms) {
		this.plusMinusSeperated=pms;
	}
	
	public boolean isPlusMinusSeperated() {
		return plusMinusSeperated;
	}
	
	public  MyTokenizer(String text,String symbols,String seperators) {
		this.text=text;
		if ((symbols!=null)&&(symbols.length()>0)) {
			this.symbols=symbols;
		}
		if ((seperators!=null)&&(seperators.length()>0)) {
			seps=seperators;
		}
		init();
	}
	
	private void init(){
		et=text.trim().split(seps);
		makeSymbs();
	}
	
	/**
	 * Appends a trailing comma if missing, so every entry including the last ends at a comma; e.g.
	 * '+,-,..' becomes '+,-,..,' and gives '+', '-', '..' with indices 0 to 2.
	 */
	private void makeSymbs() {
		int count=0;
		symbols=symbols.trim();
		if (symbols.charAt(symbols.length()-1)!=',')
			symbols+=",";
		int len=symbols.length();
		for (int i=0;i<len;i++) 
			if (symbols.charAt(i)==',') count++;
		symbs=new String[count];
		int from=0;
		count=0;
		for (int i=0;i<len;i++) 
			if (symbols.charAt(i)==',') {
				symbs[count++]=symbols.substring(from,i).trim();
				from=i+1;
			}
		for (int i=0;i<symbs.length;i++) 
			if (symbs[i].length()==0) symbs[i]=",";
		
	}
	
	private String [] tokArr=null;
	private int []typeArr=null;
	
	private int []symbolArr=null;
	private long []longArr=null;
	private double []doubleArr=null;
	public static final int MY_Long=-1;
	public static final int MY_Double=-2;
	public static final int MY_Name=-3;
	public static final int MY_Symbol=-4;
	public static final int MY_Separator=-5;
	public static final int MY_Error=-6;
	public static final int MY_EOF=-7;
	
	public String [] tokenArray() {
		if (tokArr==null) makeTokArr();
		return tokArr;
	}
	
	/**
	 * Two passes over the same pieces: the first only counts tokens to size the arrays, and the
	 * second stores each token's text, type and symbol index. getToken reports through the shared
	 * fields ttype and symbolIndex, so these hold the last scanned token until nextToken
	 * overwrites them.
	 */
	private void makeTokArr() {
		int count=0;
		for (int i=0;i<et.length;i++) {
			int from=0;
			String t=et[i];
			while (from<t.length()) {
				from=getToken(t,from);
				count++;
			}
		}
		tokArr=new String[count];
		typeArr=new int[count];
		symbolArr=new int[count];
		longArr=new long[count];
		doubleArr=new double[count];
		
		count=0;
		for (int i=0;i<et.length;i++) {
			int from=0;
			String t=et[i];
			while (from<t.length()) {
				int from0=from;
				from=getToken(t,from);
				tokArr[count]=t.substring(from0,from);
				typeArr[count ]=ttype;
				symbolArr[count ]=symbolIndex;
				longArr[count ]=valLong;
				doubleArr[count ]=valDouble;
				count++;
				
			}
		}
	}
	
	/**
	 * For MY_Long tokens the long value is used; otherwise valDouble, which nextLong and nextInt
	 * round.
	 */
	public double nextDouble() { 
		nextToken(); 
		double d=valDouble;
		if (ttype==MY_Long) d=valLong;
		return d;
	}
	
	public long nextLong() { 
		nextToken(); 
		long d=Math.round(valDouble);
		if (ttype==MY_Long) d=valLong;
		return d;
	}
	public int nextInt() { 
		nextToken(); 
		int d=(int)Math.round(valDouble);
		if (ttype==MY_Long) d=(int)valLong;
		return d;
	}


	/**
	 * Returns the index just past the token that starts at from and sets ttype, plus symbolIndex
	 * for symbols; a character that starts no known token becomes a one-character MY_Separator
	 * token.
	 */
	private int getToken(String t,int from) {
		int len=t.length();
		ttype=MY_Separator;
		for (int i=0;i<symbs.length;i++) {
			if ((from+symbs[i].length()<=t.length())&&
				(t.substring(from,from+symbs[i].length())
				.compareTo(symbs[i])==0)) {
				// Without separated signs, a one-character '+' or '-' directly before a digit is
				// not taken as a symbol but starts a signed number, so '-5' becomes one MY_Long
				// token.
				if  ( (!plusMinusSeperated) &&
					(symbs[i].length()==1)&&
					(from+1<len)) { 
					int cfrom=t.charAt(from);
					int ccfrom=t.charAt(from+1);
					if ( ((cfrom=='-') ||(cfrom=='+')) && 
					    (('0'<=ccfrom)&&
						(ccfrom<='9'))) {
						break;
					}
				}
				ttype=MY_Symbol;
				symbolIndex=i;
				return from+symbs[i].length();
			}
		}
		char c=t.charAt(from++);
		if (('0'<=c)&&(c<='9')||(c=='-')||(c=='+')) {
			if ((c=='-')||(c=='+')) c=t.charAt(from++);
			ttype=MY_Long;
			while (('0'<=c)&&(c<='9')) {
				if (from==len) return len;
				c=t.charAt(from++);
			}
			// A '.' makes the number a double only when another character follows and it is not a
			// second '.', so '1..3' scans as 1, '..' and 3.
			if ((c=='.')&&(ttype==MY_Long)&&(from<len)&&
				(t.charAt(from)!='.')) {
				ttype=MY_Double;
				if (from==len) return len;
				c=t.charAt(from++);
				if (from==len) return len;
				while (('0'<=c)&&(c<='9')) {
					if (from==len) return len;
					c=t.charAt(from++);
				}
			}
			if ((c=='e')||(c=='E')) {
				ttype=MY_Double;
				if (from==len) return len;
				c=t.charAt(from++);
				if ((from<len)&&((c=='+')||(c=='-'))) c=t.charAt(from++);
				while (('0'<=c)&&(c<='9')) {
					if (from==len) return len;
					c=t.charAt(from++);
				}
			}
			// The loops read one character past the token, so from-1 is its end; e.g. '12+'
			// returns 2. The from==len checks return the whole remaining piece when the token runs
			// to its end.
			return from-1;
		}
		if ((('a'<=c)&&(c<='z'))||
			(('A'<=c)&&(c<='Z'))||(c=='_')) {
			ttype=MY_Name;
			if (from==len) return len;
			while ((c=='_')||(('a'<=c)&&(c<='z'))||
				(('A'<=c)&&(c<='Z'))||
				(('0'<=c)&&(c<='9'))) {
				if (from==len) return len;
				c=t.charAt(from++);
			}
			return from-1;
		}
		return from;
	}
	public int ttype=MY_Error;
	public int symbolIndex=MY_Error;
	public long valLong=0;
	public double valDouble=0;
	public int countToken=0;
	public String tname="";
	/**
	 * Numeric values are parsed here from the token text rather than at scan time; text that fails
	 * to parse, such as '2e' with no exponent digits, turns the token into MY_Error with value 0.
	 * Past the last token, ttype becomes MY_EOF and the other fields keep the last token's values.
	 */
	public String nextToken() {
		if (tokArr==null) makeTokArr();
		if (countToken>=tokArr.length){
			ttype=MY_EOF;return "";
		}
		tname=tokArr[countToken];
		ttype=typeArr[countToken];
		symbolIndex=symbolArr[countToken];
		valLong=longArr[countToken];
		valDouble=doubleArr[countToken];
		switch (ttype) {
			case MY_Double: 
				valDouble=0;
				try {
					valDouble=Double.parseDouble(
						tokArr[countToken]);
				} catch (NumberFormatException ee){
					ttype=MY_Error;
				}
				break;
			case MY_Long:
				valLong=0;
				try {
					String s=tokArr[countToken];
					if (s.charAt(0)=='+') {
						valLong=Long.parseLong
							(s.substring(1));
					} else {
						valLong=Long.parseLong(s);
					}
				} catch (NumberFormatException ee){
					ttype=MY_Error;
				}
				break;
		}
		return tokArr[countToken++];
	}
	/**
	 * True while unread tokens remain; once nextToken has loaded the last token this is already
	 * false, even though that token is the current one.
	 */
	public boolean hasMore() {
		if (tokArr==null) makeTokArr();
		if (countToken<tokArr.length)
			return true;
		return false;
	}
	public void reset() {
		countToken=0;
	}
	/**
	 * Returns the number of tokens consumed so far, which is also the index of the next one.
	 */
	public int next() {
		if (tokArr==null) makeTokArr();
		return countToken;
	}	
}
