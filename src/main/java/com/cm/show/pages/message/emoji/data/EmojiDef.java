package com.cm.show.pages.message.emoji.data;

import com.cmcm.shine.R;

/**
 * Emoji表情定义，按逻辑顺序定义
 * 
 */
public class EmojiDef {
	/**
	 * 表情
	 */
	public static final EmojiItem[] FACES = {
			// 0-3
			EmojiItem.create("[smile]", R.drawable.emoji01_smile, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[laugh]", R.drawable.emoji02_laugh, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[makefaces]", R.drawable.emoji03_makefaces, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[hearteyes]", R.drawable.emoji04_love, EmojiItem.TYPE_NORMAL),
			// 4-7
			EmojiItem.create("[shh]", R.drawable.emoji05_shh, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[tears]", R.drawable.emoji06_tears, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[cry]", R.drawable.emoji07_cry, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[wail]", R.drawable.emoji08_wail, EmojiItem.TYPE_NORMAL),
			// 8-11
			EmojiItem.create("[shutup]", R.drawable.emoji09_shutup, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[vomit]", R.drawable.emoji10_vomit, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[kiss]", R.drawable.emoji11_kiss, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[fantasy]", R.drawable.emoji12_fantasy, EmojiItem.TYPE_NORMAL),
			// 12-15
			EmojiItem.create("[shy]", R.drawable.emoji13_shy, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[terrify]", R.drawable.emoji14_terrify, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[nap]", R.drawable.emoji15_nap, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[sick]", R.drawable.emoji16_sick, EmojiItem.TYPE_NORMAL),
			// 16-19
			EmojiItem.create("[grievance]", R.drawable.emoji17_grievance,
					EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[angry]", R.drawable.emoji18_angry, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[mad]", R.drawable.emoji19_mad, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[grin]", R.drawable.emoji20_grin, EmojiItem.TYPE_NORMAL),
			// 20-20
			EmojiItem.create("[delete]", R.drawable.emoji_icon_delete,
					EmojiItem.TYPE_DELETE) };

	/**
	 * 表情动作
	 */
	public static final EmojiItem[] FACES_AND_MOODS = {
			// 0-3
			EmojiItem.create("[sneer]", R.drawable.emoji21_sneer, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[chuckle]", R.drawable.emoji22_chuckle,
					EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[doubt]", R.drawable.emoji23_doubt, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[sunglasses]", R.drawable.emoji24_sunglasses,
					EmojiItem.TYPE_NORMAL),
			// 4-7
			EmojiItem.create("[pickingnose]", R.drawable.emoji25_pickingnose,
					EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[despise]", R.drawable.emoji26_despise,
					EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[amazed]", R.drawable.emoji27_amazed, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[curse]", R.drawable.emoji28_curse, EmojiItem.TYPE_NORMAL),
			// 8-11
			EmojiItem.create("[leer]", R.drawable.emoji29_leer, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[hammer]", R.drawable.emoji30_hammer, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[dull]", R.drawable.emoji31_dull, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[dizzy]", R.drawable.emoji32_dizzy, EmojiItem.TYPE_NORMAL),
			// 12-15
			EmojiItem.create("[poor]", R.drawable.emoji33_poor, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[monk]", R.drawable.emoji34_monk, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[angel]", R.drawable.emoji35_angel, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[devil]", R.drawable.emoji36_devil, EmojiItem.TYPE_NORMAL),
			// 16-19
			EmojiItem.create("[kissya]", R.drawable.emoji37_lip, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[bothkiss]", R.drawable.emoji38_kiss, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[handclap]", R.drawable.emoji39_handclap,
					EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[cigarette]", R.drawable.emoji40_cigarette,
					EmojiItem.TYPE_NORMAL),
			// 20-20
			EmojiItem.create("[delete]", R.drawable.emoji_icon_delete,
					EmojiItem.TYPE_DELETE) };

	/**
	 * 礼物和甜蜜
	 */
	public static final EmojiItem[] GIFTS_AND_SWEETS = {
			// 0-3
			EmojiItem.create("[fingernails]", R.drawable.emoji41_fingernails,
					EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[heart]", R.drawable.emoji42_heart, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[brokenheart]", R.drawable.emoji43_brokenheart,
					EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[diamondring]", R.drawable.emoji44_diamondring,
					EmojiItem.TYPE_NORMAL),
			// 4-7
			EmojiItem.create("[bikini]", R.drawable.emoji45_bikini, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[present]", R.drawable.emoji46_present, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[gift]", R.drawable.emoji47_gift, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[bowknot]", R.drawable.emoji48_bowknot, EmojiItem.TYPE_NORMAL),
			// 8-11
			EmojiItem.create("[18forbidden]", R.drawable.emoji49_18forbidden,
					EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[ghost]", R.drawable.emoji50_ghost, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[strong]", R.drawable.emoji51_strong, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[landmine]", R.drawable.emoji52_landmine,
					EmojiItem.TYPE_NORMAL),
			// 12-15
			EmojiItem.create("[blast]", R.drawable.emoji53_blast, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[poo]", R.drawable.emoji54_poo, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[cake]", R.drawable.emoji55_cake, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[cakechocolate]", R.drawable.emoji56_cakechocolate,
					EmojiItem.TYPE_NORMAL),
			// 16-19
			EmojiItem.create("[birthdaycake]", R.drawable.emoji57_birthdaycake,
					EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[milk]", R.drawable.emoji58_milk, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[sweet]", R.drawable.emoji59_sweet, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[beer]", R.drawable.emoji60_beer, EmojiItem.TYPE_NORMAL),
			// 20-20
			EmojiItem.create("[delete]", R.drawable.emoji_icon_delete,
					EmojiItem.TYPE_DELETE) };

	/**
	 * 美食和饮料
	 */
	public static final EmojiItem[] FOOD_AND_DRINKS = {
			// 0-3
			EmojiItem.create("[cheers]", R.drawable.emoji61_cheers, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[skewer]", R.drawable.emoji62_skewer, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[icecream]", R.drawable.emoji63_icecream,
					EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[strawberry]", R.drawable.emoji64_strawberry,
					EmojiItem.TYPE_NORMAL),
			// 4-7
			EmojiItem.create("[banana]", R.drawable.emoji65_banana, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[watermelon]", R.drawable.emoji66_watermelon,
					EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[smoothi]", R.drawable.emoji67_smoothi, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[lollipop]", R.drawable.emoji68_lollipop,
					EmojiItem.TYPE_NORMAL),
			// 8-11
			EmojiItem.create("[doughnut]", R.drawable.emoji69_doughnut,
					EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[biscuit]", R.drawable.emoji70_biscuit, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[chips]", R.drawable.emoji71_chips, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[umbrella]", R.drawable.emoji72_umbrella, EmojiItem.TYPE_NORMAL),
			// 12-15
			EmojiItem.create("[shiningheart]", R.drawable.emoji73_heart,
					EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[injured]", R.drawable.emoji74_injuredpng,
					EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[imperialcrown]", R.drawable.emoji75_imperialcrown,
					EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[queen]", R.drawable.emoji76_queen, EmojiItem.TYPE_NORMAL),
			// 16-19
			EmojiItem.create("[love]", R.drawable.emoji77_love, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[church]", R.drawable.emoji78_church, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[dollarfly]", R.drawable.emoji79_dollar,
					EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[goldbag]", R.drawable.emoji80_goldbag, EmojiItem.TYPE_NORMAL),
			// 20-20
			EmojiItem.create("[delete]", R.drawable.emoji_icon_delete,
					EmojiItem.TYPE_DELETE) };

	/**
	 * 庆祝
	 */
	public static final EmojiItem[] CELEBRATIONS = {
			// 0-3
			EmojiItem.create("[trophy]", R.drawable.emoji81_trophy, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[one]", R.drawable.emoji82_no1, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[yeah]", R.drawable.emoji83_yeah, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[ok]", R.drawable.emoji84_ok, EmojiItem.TYPE_NORMAL),
			// 4-7
			EmojiItem.create("[good]", R.drawable.emoji85_good, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[bad]", R.drawable.emoji86_bad, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[100]", R.drawable.emoji87_100, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[halloween]", R.drawable.emoji88_halloween,
					EmojiItem.TYPE_NORMAL),
			// 8-11
			EmojiItem.create("[christmastree]", R.drawable.emoji89_christmastree,
					EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[santaclaus]", R.drawable.emoji90_santaclaus,
					EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[sexylip]", R.drawable.emoji91_lip, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[purse]", R.drawable.emoji92_purse, EmojiItem.TYPE_NORMAL),
			// 12-15
			EmojiItem.create("[dance]", R.drawable.emoji93_dance, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[lipstick]", R.drawable.emoji94_lipstick, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[shoe]", R.drawable.emoji95_shoe, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[telephone]", R.drawable.emoji96_telephone,
					EmojiItem.TYPE_NORMAL),
			// 16-19
			EmojiItem.create("[flowers]", R.drawable.emoji97_flowers, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[flower]", R.drawable.emoji98_flower, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[sunflower]", R.drawable.emoji99_sunflower,
					EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[bloom]", R.drawable.emoji100_flower, EmojiItem.TYPE_NORMAL),
			// 20-20
			EmojiItem.create("[delete]", R.drawable.emoji_icon_delete,
					EmojiItem.TYPE_DELETE) };

	/**
	 * 天空与自然
	 */
	public static final EmojiItem[] NATURE_AND_SKY = {
			// 0-3
			EmojiItem.create("[moon]", R.drawable.emoji101_moon, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[sunface]", R.drawable.emoji102_sun, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[congratulate]", R.drawable.emoji103_congratulate,
					EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[starshine]", R.drawable.emoji104_starshine,
					EmojiItem.TYPE_NORMAL),
			// 4-7
			EmojiItem.create("[fire]", R.drawable.emoji105_fire, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[lightning]", R.drawable.emoji106_lightning,
					EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[sun]", R.drawable.emoji107_sun, EmojiItem.TYPE_NORMAL),
			EmojiItem.create("[pray]", R.drawable.emoji108_pray, EmojiItem.TYPE_NORMAL),
			// 8-8
			EmojiItem.create("[delete]", R.drawable.emoji_icon_delete,
					EmojiItem.TYPE_DELETE) };

}
