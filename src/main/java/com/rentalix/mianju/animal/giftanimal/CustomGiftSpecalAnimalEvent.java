package com.rentalix.mianju.animal.giftanimal;

/**
 * @description:自定义礼物动画
 */
public class CustomGiftSpecalAnimalEvent {
}
