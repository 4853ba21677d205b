/*
 * Holds fixed prompt strings in Russian, Thai, German, French and Spanish, with one set for each
 * name suffix. Each set has a siren volume prompt (0-3), an alarm delay prompt (0-300 seconds), an
 * alarm duration prompt (1-9 minutes) and a four-entry array of zone prompts.
 */
package com.demo.ChuangGo;

public class SMS {

	/**
	 * Every prompt ends with a colon and a CRLF pair, so anything placed after it starts on a new
	 * line.
	 */
	public static final String Alarm_Ru="Громкость сирены(0 без звука,1 тихо,2 средняя,3 громко): \r\n";
	
	public static final String Delaytime_Ru="Изменения времени задержки охранной зоны(0-300 сек.): \r\n";

	public static final String Ringing_Ru="Длительность тревоги(1-9 мин.): \r\n";
	
	/**
	 * Zone arrays are zero-based: index 0 holds the zone 1 prompt and index 3 holds the zone 4
	 * prompt.
	 */
	public static final String[] array_Ru={"Изменение названия охранных зон 1: \r\n","Изменение названия охранных зон 2: \r\n","Изменение названия охранных зон 3: \r\n","Изменение названия охранных зон 4: \r\n"};

	public static final String Alarm_TA="ตั้งระดับความดังเสียง(0 ปิดเสียง, 1 เบา, 2 กลาง, 3 ดังมาก): \r\n";

	public static final String Delaytime_TA="ล่าช้าเวลาแจ้งความ(0-300วินาที): \r\n";

	public static final String Ringing_TA="ระยะเวลาเสียง(1-9นาที): \r\n";
	
	public static final String[] array_TA={"เขตข้อมูลการป้องกัน 1: \r\n","เขตข้อมูลการป้องกัน 2: \r\n","เขตข้อมูลการป้องกัน 3: \r\n","เขตข้อมูลการป้องกัน 4: \r\n"};

	/**
	 * The German, French and Spanish single prompts use a fullwidth colon (U+FF1A) before the line
	 * break. The Russian and Thai prompts and the Spanish zone entries use an ASCII colon.
	 */
	public static final String Alarm_De="Alarmlautstärke(0 lautlos, 1 niedrig, 2 mittel, 3 hoch)： \r\n";

	public static final String Delaytime_De="Alarmverzögerungszeit(0-300sec)： \r\n";

	public static final String Ringing_De="Dauer des Alarms(1 bis 9 min)： \r\n";
	
	public static final String[] array_De={"Alarmzonen-Informationen1： \r\n","Alarmzonen-Informationen2： \r\n","Alarmzonen-Informationen3： \r\n","Alarmzonen-Informationen4： \r\n"};

	public static final String Alarm_Fr="Volume de l'alarme(0 muet, 1 faible, 2 moyen, 3 fort)： \r\n";

	public static final String Delaytime_Fr="Durée de temporisation de l'alarme(0-300sec.)： \r\n";

	public static final String Ringing_Fr="Durée de l'alarme(1 à 9 min)： \r\n";

	public static final String[] array_Fr={"Informations sur les zones d'alarme1： \r\n","Informations sur les zones d'alarme2： \r\n","Informations sur les zones d'alarme3： \r\n","Informations sur les zones d'alarme4： \r\n"};
	
	public static final String Alarm_ES="Volumen de sirena. (0 Silencio, 1 Bajo, 2 Medio, 3 Alto)： \r\n";

	public static final String Delaytime_ES="Tiempo de retardo alarma. (0-300 seg)： \r\n";

	public static final String Ringing_ES="Duración tiempo de sirena. (1-9 min)： \r\n";
	
	/**
	 * The Spanish zone entries write the accented o as a Unicode escape, which compiles to the
	 * same character as typing it directly.
	 */
	public static final String[] array_ES={"Informaci\u00F3n de zona 1: \r\n","Informaci\u00F3n de zona 2: \r\n","Informaci\u00F3n de zona 3: \r\n","Informaci\u00F3n de zona 4: \r\n"};
}
