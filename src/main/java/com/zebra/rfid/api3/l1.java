/*
 * Declares, without implementing, an abstract set of operations that a concrete subclass must
 * supply. Most methods take a cmdXmlId as their first argument and return an RFIDResults status; a
 * few return an int, a String, a TagData array or nothing. The class has no fields and no method
 * bodies, so any shared state or required call order lives in the subclasses. The names a, b, c
 * and d are heavily overloaded, so the argument types a caller passes decide which operation runs.
 */
package com.zebra.rfid.api3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;

/**
 * Package-private, so only code in this package can name the type or extend it; callers always
 * work through a concrete subclass.
 */
abstract class l1
{
	/**
	 * The methods a, b, c and d with the parameter list (int, i0, AccessFilter, TagData,
	 * AntennaInfo) share one signature and differ only by name, so picking the wrong letter still
	 * compiles.
	 */
	protected abstract RFIDResults a(int cmdXmlId, i0 access, AccessFilter filter, TagData tagData, AntennaInfo antennaInfo);

	protected abstract RFIDResults a(int cmdXmlId, TagAccess.Sequence.Operation op);

	protected abstract RFIDResults b(int cmdXmlId, i0 access, AccessFilter filter, TagData tagData, AntennaInfo antennaInfo);


	/**
	 * The three trailing booleans are positional and of the same type, so swapping
	 * transactionStatus, pcBasedfilter and addInventory compiles without any warning.
	 */
	protected abstract RFIDResults a(int cmdXmlId, String action, q triggerInfo, AccessFilter filter, AntennaInfo antennaInfo, TriggerInfo stopTriggerInfo, TagData tagData,
			q2 tagDataFieds, int seqCount, boolean transactionStatus, boolean pcBasedfilter,
										 boolean addInventory);

	/**
	 * Differs from the next overload by the extra TagData[] argument and its int return, so
	 * whether a caller passes that array decides which overload is bound.
	 */
	public abstract int a(int cmdXmlId, q2[] tagDataFieds,  int flag, boolean status, TagData[] tagData);

	protected abstract TagData[] a(int cmdXmlId, q2[] tagDataFields, int tagDataCount, boolean status);

	/**
	 * This is the only method here that declares a checked exception, so every caller must catch
	 * or rethrow InterruptedException.
	 */
	protected abstract int b()  throws InterruptedException;


	public abstract RFIDResults a(int cmdXmlId, x attShortInfo);
	public abstract RFIDResults a(int cmdXmlId, StartTrigger startTriggerInfo);
	protected abstract RFIDResults a(int cmdXmlId, i1 triggerInfo, AntennaInfo antennaInfo, TriggerInfo stopTriggerInfo);
	public abstract RFIDResults a(int cmdXmlId, StopTrigger stopTriggerInfo);
	public abstract RFIDResults a(int cmdXmlId, t tagGroupingInfo);
	public abstract RFIDResults a(int cmdXmlId, RegionInfo regionInfo);
	public abstract RFIDResults a(int cmdXmlId, short antennaId, Antennas.Config config, Antennas.AntennaRfConfig rfConfig, Antennas.RFMode rfMode);
	public abstract RFIDResults a(int cmdXmlId, RegulatoryConfig regulatoryConfig);
	public abstract RFIDResults a(int cmdXmlId, TagStorageSettings tagStorageSettings);
	public abstract RFIDResults a(int cmdXmlId, int index, AttributeInfo attributeInfo);
	public abstract RFIDResults a(int cmdXmlId, SetAttribute setAttributeInfo);
	public abstract RFIDResults a(int cmdXmlId, Level logLevel);
	/**
	 * Distinguished from the two-argument boolean overload below only by the number of booleans.
	 */
	protected abstract RFIDResults a(int cmdXmlId, boolean b1, boolean b2, boolean b3);
	public abstract RFIDResults a(int cmdXmlId, boolean value);
	public abstract RFIDResults a(int cmdXmlId, DYNAMIC_POWER_OPTIMIZATION[] dynamicPowerOptSetting);
	public abstract RFIDResults a(int cmdXmlId, DYNAMIC_POWER_OPTIMIZATION dynamicPowerOptSetting);
	public abstract RFIDResults a(int cmdXmlId,  String name, String requestParameters, AntennaInfo antennaInfo);
	protected abstract RFIDResults a(int cmdXmlId, String value, int opCode);
	public abstract RFIDResults a(int cmdXmlId, HashMap<String,String> hashMap);
	public abstract RFIDResults a(int cmdXmlId, UNIQUE_TAG_REPORT_SETTING[] uniqueTagReportSetting);
	public abstract int a(int cmdXmlId, g1[] selectFilters, Antennas.SingulationControl singulationControl);
	public abstract RFIDResults a(TagStorageSettings tagStorageSettings);
	protected abstract RFIDResults a(int cmdXmlId, RFID_EVENT_TYPE rfidEventType, Object eventParams);
	protected abstract RFIDResults a(int cmdId, ReaderCapabilities readerCaps);
	protected abstract int a(int cmdXmlId, RFID_EVENT_TYPE rfidEventType);
	protected abstract int a(int cmdXmlId, RFID_EVENT_TYPE rfidEventType, int value);
	/**
	 * The single-String overload pairs with a raw ArrayList overload on the next line; the raw
	 * type means element types are not checked at compile time.
	 */
	public abstract RFIDResults a(String command);
	public abstract RFIDResults a(ArrayList commands);
	public abstract RFIDResults b(String propertyName);
	public abstract RFIDResults a(g3 request);
	public abstract RFIDResults a(int cmdXmlId, TagData tag, int flag, boolean option);
	public abstract int a(int cmdXmlId, short value, int cmdOpCode);
	protected abstract RFIDResults g(int cmdXmlId);
	protected abstract RFIDResults a(int cmdXmlId, int value);
	/**
	 * Unlike the two-int overloads a, b, c and d, which return RFIDResults, this one-int overload
	 * returns an int.
	 */
	protected abstract int a(int cmdOpCode);
	protected abstract RFIDResults h(int cmdXmlId);
	protected abstract RFIDResults i(int cmdXmlId);
	protected abstract RFIDResults b(int	cmdXmlId, int value);
	/**
	 * This is the only method that maps an RFIDResults value to a String.
	 */
	public abstract String a(RFIDResults rfidResults);
	public abstract void a();
	public abstract RFIDResults b(int cmdXmlId, RegulatoryConfig regulatoryConfig);
	public abstract RFIDResults b(int cmdXmlId, StartTrigger startTriggerInfo);
	public abstract RFIDResults b(int cmdXmlId, StopTrigger stopTriggerInfo);
	public abstract RFIDResults b(int cmdXmlId, short antennaId, Antennas.Config config, Antennas.AntennaRfConfig rfConfig, Antennas.RFMode rfMode);
	public abstract RFIDResults b(int cmdXmlId);
	public abstract RFIDResults c(int cmdXmlId);
	protected abstract RFIDResults c(int cmdXmlId, i0 operationInfo, AccessFilter accessFilter, TagData tagData, AntennaInfo antennaInfo);
	public abstract RFIDResults c(int cmdXmlId, int resultIndex);
	public abstract RFIDResults d(int cmdXmlId);
	public abstract RFIDResults a(int cmdXmlId, short antennaId, Antennas.SingulationControl singulationControl);
	protected abstract RFIDResults d(int cmdXmlId, i0 operationInfo, AccessFilter accessFilter, TagData tagDataFields, AntennaInfo antennaInfo);
	protected abstract RFIDResults b(int cmdXmlId, ReaderCapabilities caps);
	/**
	 * One of only two methods that return nothing; it takes two strings and no cmdXmlId.
	 */
	public abstract void a(final String key, final  String value);
	public abstract RFIDResults a(int cmdXmlId, Antennas.AntennaRfConfig rfConfig, Antennas.SingulationControl singulationControl, TagStorageSettings tagStorageSettings, boolean b1, boolean b2, SetAttribute[] setAttributes);
	public abstract RFIDResults d(int cmdXmlId, int value);
	public abstract RFIDResults e(int cmdXmlId);
	public abstract RFIDResults a(int cmdXmlId, ENUM_TRIGGER_MODE triggerMode);
	public abstract RFIDResults f(int cmdXmlId);
	public abstract RFIDResults b(int cmdXmlId, short antennaId, Antennas.SingulationControl singulationControl);
	public abstract RFIDResults j(int cmdXmlId);
	/**
	 * The final overload pairs a short antenna id with an int array, both beside cmdXmlId, and
	 * returns an int rather than RFIDResults.
	 */
	public abstract int a(int cmdXmlId, short antennaId, g1 tagSelectFilter, int[] uShorts);
}
