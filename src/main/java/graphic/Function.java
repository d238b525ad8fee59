package graphic;

/**
 * A function definition whose first line reads "keyword name par1 par2 ...".
 */
class Function {
			String[] function;
	        String name;
			private String[] formalPars = new String[0];
			Function(String[] f) {
				function = f;
	    		String[] pars = Utility.makePars(function[0]);
	    		// With fewer than three tokens formalPars stays empty.
	    		if (pars.length >= 3) {
	    			name = pars[1];
	    			formalPars = new String[pars.length-2];
	    			for (int i = 2; i < pars.length; i++) formalPars[i-2] = pars[i];
	    		} else if (pars.length >= 2) name = pars[1];
	    		else MakeDisplayList.error(0,"function requires name and optional parameters");
			}

			/**
			 * Replaces a formal parameter by the actual one at the same position, ignoring case.
			 * Extra actuals are ignored, and unmatched text is parsed as it stands.
			 */
			public float fl(String s, String[] actualPars) {
				 for (int i = 0; i < Math.min(formalPars.length, actualPars.length); i++) {
					 
					 if (formalPars[i].equalsIgnoreCase(s)) return Utility.fl(actualPars[i]);
				 }
				 return Utility.fl(s);
			}
			/**
			 * Replaces a formal parameter by the actual one at the same position, ignoring case, and
			 * resolves it.
			 */
			public String getConstantOrName(String name, String[] actualPars) {
				 for (int i = 0; i < Math.min(formalPars.length, actualPars.length); i++) {
					 if (formalPars[i].equalsIgnoreCase(name)) return Utility.getConstantOrName(actualPars[i]);
				 }
				 return Utility.getConstantOrName(name);
			}
			
			
			
		}
