/*
 * Converts the import declarations of an NF-e product from the v110 binding into DIVO objects.
 * mapperListDi walks a list of DI tags and hands each one to MapperDITOVO. MapperDITOVO copies the
 * scalar fields, converts the clearance UF through EnumUtil and passes the nested Adi list to
 * MapperAdiToVO. Every method catches any exception, logs it and rethrows it wrapped in
 * MapperExportacaoException with the tag name, so a failure deep inside is wrapped again at each
 * level above.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.AdiVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.DIVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TUfEmiVO;
import br.com.bellevia.nfe.entrada.mapper.util.EnumUtil;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Classe para converter a tag DI para o Objeto de painel DI.
 * 
 *
 */
public final class MapperDIToVO {

	/**
	 * Log.
	 */
	private static Logger logger = Logger.getLogger(MapperDIToVO.class.getName());

	/**
	 * @param dis
	 *            - Tags DI.
	 * @return Objeto da Tag DI.
	 * @throws MapperExportacaoException
	 *             Se houver erro.
	 */
	public static List<DIVO> mapperListDi(final List<TNFe.InfNFe.Det.Prod.DI> dis) throws MapperExportacaoException {
		// The result keeps the input order, and a null element gives a null entry because
		// MapperDITOVO returns null for it.
		final List<DIVO> list = new ArrayList<DIVO>();
		try {
			// A null list fails here and comes out as a MapperExportacaoException under "DI".
			for (TNFe.InfNFe.Det.Prod.DI di : dis) {
				DIVO divo = new DIVO();
				divo = MapperDITOVO(di);
				list.add(divo);
			}
			return list;
		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("DI"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("DI"), e);
		}

	}

	/**
	 * @param di
	 *            - Tag DI.
	 * @return Objeto da Tag.
	 * @throws MapperExportacaoException
	 *             Se houver erro.
	 */
	public static DIVO MapperDITOVO(final TNFe.InfNFe.Det.Prod.DI di) throws MapperExportacaoException {
		try {
			if (di == null) {
				return null;
			}
			final DIVO vo = new DIVO();
			// The nested additions are mapped first; an error there arrives already wrapped as
			// "ADI" and is wrapped again as "DI".
			vo.setAdi(MapperAdiToVO(di.getAdi()));
			vo.setcExportador(di.getCExportador());
			vo.setdDesemb(di.getDDesemb());
			vo.setDdi(di.getDDI());
			vo.setNdi(di.getNDI());
			// The UF is converted into the TUfEmiVO type rather than copied.
			vo.setUfDesemb(EnumUtil.convertUF(di.getUFDesemb(), TUfEmiVO.class));
			vo.setxLocDesemb(di.getXLocDesemb());
			return vo;
		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("DI"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("DI"), e);
		}
	}

	/**
	 * @param adi
	 *            - Tag ADI;
	 * @return Lista de AdiVO.
	 * @throws MapperExportacaoException
	 *             Se houver erro.
	 */
	private static List<AdiVO> MapperAdiToVO(final List<TNFe.InfNFe.Det.Prod.DI.Adi> adi)
			throws MapperExportacaoException {
		final List<AdiVO> listadi = new ArrayList<AdiVO>();
		try {
			// A null Adi list gives null, while an empty one gives an empty list.
			if (adi != null) {
				for (TNFe.InfNFe.Det.Prod.DI.Adi ad : adi) {
					final AdiVO vo = new AdiVO();
					vo.setcFabricante(ad.getCFabricante());
					vo.setnAdicao(ad.getNAdicao());
					vo.setnSeqAdic(ad.getNSeqAdic());
					vo.setvDescDI(ad.getVDescDI());
					listadi.add(vo);
				}
				return listadi;
			}
			return null;
		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("ADI"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("ADI"), e);
		}

	}

}
