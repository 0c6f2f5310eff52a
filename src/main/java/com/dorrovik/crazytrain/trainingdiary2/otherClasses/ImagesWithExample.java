/*
 * Sets the picture on an ImageView from an exercise's display name, by comparing the name against
 * a fixed set of Russian exercise labels and calling setImageResource with the matching drawable.
 * Matching is exact and case-sensitive through String.equals, so a label with different spacing,
 * case or word form selects nothing. The class keeps no state; the only work is the one method,
 * which the caller invokes with the name and the view to fill. A name with no matching label
 * leaves the view untouched.
 */
package com.dorrovik.crazytrain.trainingdiary2.otherClasses;

import android.widget.ImageView;

import com.dorrovik.crazytrain.trainingdiary2.R;

/**
 * Holds no fields, so one instance can be reused for any number of views and names.
 */
public class ImagesWithExample {

     /**
      * Expects a non-null name, because name.equals is called on it directly and a null name
      * throws NullPointerException at the first comparison; iv is only touched when a label
      * matches. If the view already shows an image and the name matches no label, that earlier
      * image stays.
      */
     public void setImageView(String name, ImageView iv) {

        // The branches are separate ifs rather than else-ifs, so every comparison runs for each
        // call. The labels all differ from one another, so at most one branch sets the image.
        if (name.equals("Жим штанги лежа")) {
            iv.setImageResource(R.drawable.jim_leja99);
        }

        if (name.equals("Сведение в тренажере Pec-Deck")) {
            iv.setImageResource(R.drawable.pec_deck99);
        }

        if (name.equals("Жим гантелей лежа на горизонтальной скамье")) {
            iv.setImageResource(R.drawable.zhym_ganteley_golovoy_vniz99);
        }

        if (name.equals("Жим гантелей на скамье с наклоном вверх")) {
            iv.setImageResource(R.drawable.jim_gantel_na_skamee_snaklon_verh99);
        }

        if (name.equals("Жим от груди в тренажере сидя")) {
            iv.setImageResource(R.drawable.jim_ot_grudi99);
        }

        if (name.equals("Жим штанги на скамье с наклоном вверх")) {
            iv.setImageResource(R.drawable.zhim_shtangi_lezha_vverh99);
        }

        if (name.equals("Отжимания на брусьях")) {
            iv.setImageResource(R.drawable.otzhimaniya_na_brusyah99);
        }

        if (name.equals("Разведение гантелей на горизонтальной скамье")) {
            iv.setImageResource(R.drawable.chest_99);
        }

        if (name.equals("Сведение в кроссовере через верхние блоки")) {
            iv.setImageResource(R.drawable.sved_cherez_verh_blocki99);
        }

        if (name.equals("Сведение в кроссовере через нижние блоки")) {
            iv.setImageResource(R.drawable.sved_cherez_nign_blocki99);
        }

        // Exact matching keeps this label apart from the longer Smith-machine label below:
        // "Приседания со штангой на плечах" does not equal "Приседания со штангой на плечах в
        // тренажере Смита", so each gets its own drawable.
        if (name.equals("Приседания со штангой на плечах")) {
            iv.setImageResource(R.drawable.prised99);
        }

        if (name.equals("Приседания со штангой на плечах в тренажере Смита")) {
            iv.setImageResource(R.drawable.prised_my99);
        }

        if (name.equals("Румынский подъем")) {
            iv.setImageResource(R.drawable.ryminski99);
        }

        if (name.equals("Рывок штанги на грудь")) {
            iv.setImageResource(R.drawable.rivok99);
        }

        if (name.equals("Вышагивания на платформу")) {
            iv.setImageResource(R.drawable.vishagivania99);
        }

        if (name.equals("Приседания в гакке")) {
            iv.setImageResource(R.drawable.gakk_prisedaniya99);
        }

        if (name.equals("Жим ногами в тренажере")) {
            iv.setImageResource(R.drawable.zhim99);
        }

        if (name.equals("Приседания со штангой на груди в тренажере Смита")) {
            iv.setImageResource(R.drawable.prised_smitt_nagrudi);
        }

        if (name.equals("Разгибания ног в тренажере")) {
            iv.setImageResource(R.drawable.razgibanie_nog_v_trenazhere99);
        }

        if (name.equals("Сгибание ног лежа на тренажере")) {
            iv.setImageResource(R.drawable.sgibanie_nog_lezha99);
        }

        if (name.equals("Сгибание ног сидя на тренажере")) {
            iv.setImageResource(R.drawable.sgibanie_nog_sidya99);
        }

        if (name.equals("Сгибание ног стоя на тренажере Хаммер")) {
            iv.setImageResource(R.drawable.sgib_nog_hamer99);
        }

        if (name.equals("Подъем гантелей на бицепс стоя")) {
            iv.setImageResource(R.drawable.podem_gantelej_na_bitseps_stoya99);
        }

        if (name.equals("Подъем штанги на бицепс стоя")) {
            iv.setImageResource(R.drawable.biceps_stoya);
        }

        if (name.equals("Молоток")) {
            iv.setImageResource(R.drawable.molot99);
        }

        if (name.equals("Подъем гантелей на бицепс сидя")) {
            iv.setImageResource(R.drawable.podem_gant_sidya1);
        }

        if (name.equals("Подъем штанги на бицепс обратным хватом")) {
            iv.setImageResource(R.drawable.podem_obratnim_hvatom99);
        }

        if (name.equals("Подъем гантелей на бицепс на скамье с наклоном вверх")) {
            iv.setImageResource(R.drawable.podem_bic_nakl99);
        }

        if (name.equals("Концетрированный подъем на бицепс")) {
            iv.setImageResource(R.drawable.concetr_bic99);
        }

        // This label and the next differ only in "гантелей" versus "гантели"; equals treats them
        // as distinct names, so each selects a different drawable.
        if (name.equals("Подъем гантелей на бицепс на скамье Скотта")) {
            iv.setImageResource(R.drawable.skott_bic_gan);
        }

        if (name.equals("Подъем гантели на бицепс на скамье Скотта")) {
            iv.setImageResource(R.drawable.podem_gantelei99);
        }

        if (name.equals("Подъем на бицепс в блочном тренажере стоя")) {
            iv.setImageResource(R.drawable.bic99);
        }

        if (name.equals("Сгибание рук на бицепс в кроссовере")) {
            iv.setImageResource(R.drawable.ndnd_1);
        }

        if (name.equals("Подъемы на носки стоя")) {
            iv.setImageResource(R.drawable.na_niski_sidya);
        }

        if (name.equals("Подъемы на носки в тренажере для жимов ногами")) {
            iv.setImageResource(R.drawable.podemy_na_noski_v_trenazhere_dlya_zhimov_nogami);
        }

        if (name.equals("Подъемы носков")) {
            iv.setImageResource(R.drawable.podemy_noskov);
        }

        if (name.equals("Подъемы на носки сидя")) {
            iv.setImageResource(R.drawable.podem_na_noski_sidya);
        }

        if (name.equals("Жим гантелей сидя")) {
            iv.setImageResource(R.drawable.jim_ganteleq_sidya);
        }

        if (name.equals("Жим штанги с груди сидя на опорной скамье")) {
            iv.setImageResource(R.drawable.jim_shtangi_sidya);
        }

        if (name.equals("Жим штанги стоя")) {
            iv.setImageResource(R.drawable.gim_shtangi_stoya);
        }

        if (name.equals("Тяга штанги к подбородку")) {
            iv.setImageResource(R.drawable.tyaga_k_podboradky);
        }

        if (name.equals("Жим Арнольда")) {
            iv.setImageResource(R.drawable.jim_arnolda);
        }

        if (name.equals("Подъем гантелей перед собой")) {
            iv.setImageResource(R.drawable.podem_gantel_pered_soboy);
        }

        if (name.equals("Поочередный жим гантелей")) {
            iv.setImageResource(R.drawable.poocheredn_jim_ganteley);
        }

        if (name.equals("Разведение в тренажере Pec-Deck")) {
            iv.setImageResource(R.drawable.razvedenie_ganteley_v_storoni);
        }

        if (name.equals("Разведение гантелей в стороны стоя")) {
            iv.setImageResource(R.drawable.razvedenie_ganteley_v_storoni_st);
        }

        if (name.equals("Сгибания рук в запястьях")) {
            iv.setImageResource(R.drawable.sgibanie_ruk_v_zapiastie);
        }

        if (name.equals("Косые скручивания")) {
            iv.setImageResource(R.drawable.kosie_skruchivaniya);
        }

        if (name.equals("Обратные скручивания")) {
            iv.setImageResource(R.drawable.obratn_skruch);
        }

        // This branch and the next use the same drawable, so both names show one picture.
        if (name.equals("Подъем коленей в висе")) {
            iv.setImageResource(R.drawable.podem_nog_v_vise);
        }

        if (name.equals("Подъем ног в висе")) {
            iv.setImageResource(R.drawable.podem_nog_v_vise);
        }

        if (name.equals("Скручивания")) {
            iv.setImageResource(R.drawable.skruch);
        }

        if (name.equals("Скручивания на римском стуле")) {
            iv.setImageResource(R.drawable.skruchiv);
        }

        // To support another exercise, add a branch whose string is exactly the name the caller
        // passes, since no normalisation is done before comparing.
        if (name.equals("Скручивания на скамье с наклоном вниз")) {
            iv.setImageResource(R.drawable.skruch_nakl_vniz);
        }
    }
}
