/*
 * Holds one decoded barcode: its raw bytes, length, symbology name, decode time, bounds and seven
 * identifier values unpacked from the native id array. Apart from bounds, which has a setter,
 * every field is set once in the constructor. getBarcodeData turns the bytes into text with a
 * charset chosen by the extended symbology id, and getDecodeType maps the stored integer to the
 * enum.
 */
package com.honeywell.barcode;

public class HSMDecodeResult 
{
	
	private byte[] barcodeByteData = null;
	private String symbology = "";
	private Integer length = 0;
	/**
	 * Stored as a whole number: the constructor truncates the double, so 12.9 becomes 12.
	 */
	private Long decodeTime = 0l;
	private BarcodeBounds bounds = null;
	
	private long symbologyId = 0L;
	private long symbologyExId = 0L;
	private int modifier = 0;
	private int modifierEx = 0;
	private char hhpCodeId = 0;
	private char aimCodeLetter = 0;
	private char aimModifier = 0;
	

	private int decodeType	=	0;

	/**
	 * Decode type
	 *
	 */

	public enum DECODE_TYPE{
		NONE,
		NATIVE_DECODER, //decode using conventional methods
		DIGIMARC		//decode using digimarc mobile library
	};
	
	public HSMDecodeResult(byte[] barcodeData, int length, String symbology, double decodeTime, BarcodeBounds bounds, long[]symIDs,int decodeType) {
		this.barcodeByteData	=	barcodeData;
		this.length				=	length;
		this.symbology			=	symbology;
		this.decodeTime			=	(long)decodeTime;
		this.bounds 			= 	bounds;
		this.decodeType			= 	decodeType;
		// The ids are unpacked only when the array has exactly seven elements; otherwise all of
		// them stay 0, and a null array throws.
		if(symIDs.length == 7) {
			symbologyId = symIDs[0];
			symbologyExId = symIDs[1];
			modifier = (int)symIDs[2];
			modifierEx = (int)symIDs[3];
			hhpCodeId = (char)symIDs[4];
			aimCodeLetter = (char)symIDs[5];
			aimModifier = (char)symIDs[6];
		}
	}

	public String getBarcodeData() 
	{
		String s = "";
		try {
			// An extended id of 16 selects WINDOWS-1252; every other id uses ISO-8859-1. If
			// decoding throws, for example on null bytes, an empty string is returned.
			if (symbologyExId == 16L)
				s = new String(barcodeByteData,"WINDOWS-1252");
			else
				s = new String(barcodeByteData,"ISO-8859-1");
		}
		 catch (Exception e) {} 
		
		return s;
	}


	public byte[] getBarcodeDataBytes()
	{
		return barcodeByteData;
	}

	public String getSymbology() 
	{
		return symbology;
	}

	public Integer getBarcodeDataLength() 
	{
		return length;
	}
	
	public Long getDecodeTime() 
	{
		return decodeTime;
	}
	
	public BarcodeBounds getBarcodeBounds() 
	{
		return bounds;
	}
	
	public void setBarcodeBounds(BarcodeBounds bb) 
	{
		bounds = bb;	
	}

	public Long getSymbologyId()
	{
		return symbologyId;
	}

	public Long getSymbologyIdEx()
	{
		return symbologyExId;
	}

	public Integer getModifierId()
	{
		return modifier;
	}

	public Integer getModifierExId()
	{
		return modifierEx;
	}

	public char getCodeId()
	{
		return hhpCodeId;
	}

	public char getAIMCodeLetter()
	{
		return aimCodeLetter;
	}

	public char getAIMModifier()
	{
		return aimModifier;
	}

	public DECODE_TYPE getDecodeType() {

		// Only 0 and 99 are matched explicitly, so every other value, including negatives, reports
		// NATIVE_DECODER.
		switch (decodeType) {
		case 0:
			return DECODE_TYPE.NONE;
		case 99:
			return DECODE_TYPE.DIGIMARC;
		default:
			return DECODE_TYPE.NATIVE_DECODER;
		}
	}

}
